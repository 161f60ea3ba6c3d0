// Stand-in for Minecraft: net.minecraft.client.DeltaTracker, only the members this mod uses.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    DeltaTracker ZERO = ignored -> 0.0F;
    DeltaTracker ONE = ignored -> 1.0F;
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
