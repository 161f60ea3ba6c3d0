// Stand-in for Minecraft: net.minecraft.client.renderer.item.properties.numeric.CompassAngleState, only the members this mod uses.
package net.minecraft.client.renderer.item.properties.numeric;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemStack;

public class CompassAngleState {
    /** The needle's turn (0 to 1) that the compass model is drawn with; a plain compass points at the spawn, the origin here. */
    public float get(ItemStack stack, ClientLevel level, int seed, ItemOwner owner) { return getRotationTowardsCompassTarget(owner, level.getGameTime(), BlockPos.ZERO); }
    private float getRotationTowardsCompassTarget(ItemOwner owner, long gameTime, BlockPos target) { return 0.0F; }
}
