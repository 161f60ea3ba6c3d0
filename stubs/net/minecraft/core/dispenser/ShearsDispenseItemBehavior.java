// Stand-in for Minecraft: net.minecraft.core.dispenser.ShearsDispenseItemBehavior, only the members this mod uses.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public class ShearsDispenseItemBehavior {
    private static boolean tryShearBeehive(ServerLevel level, ItemStack tool, BlockPos pos) { return false; }
}
