// Stand-in for Minecraft: net.minecraft.client.renderer.item.properties.numeric.CompassAngleState, only the members this mod uses.
package net.minecraft.client.renderer.item.properties.numeric;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ItemOwner;

public class CompassAngleState {
    private float getRotationTowardsCompassTarget(ItemOwner owner, long gameTime, BlockPos target) { return 0.0F; }
}
