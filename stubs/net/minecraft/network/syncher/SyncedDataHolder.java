// Stand-in for Minecraft: net.minecraft.network.syncher.SyncedDataHolder, only the members this mod uses.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
