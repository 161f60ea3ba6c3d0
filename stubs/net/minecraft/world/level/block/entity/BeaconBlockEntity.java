// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BeaconBlockEntity, only the members this mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BeaconBlockEntity extends BlockEntity implements MenuProvider {
    private int levels;
    public BeaconBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityTypes.BEACON, pos, state); }
    @Override public Component getDisplayName() { return Component.translatable("container.beacon"); }
    /** The beacon's menu, its first data slot showing the pyramid's levels. */
    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        ContainerData data = new SimpleContainerData(3);
        // The data is a one-time copy of levels with the other two slots left at 0, whereas
        // Minecraft's menu reads live values, including the chosen effects.
        data.set(0, levels);
        return new BeaconMenu(id, inventory, data, ContainerLevelAccess.create(level, worldPosition));
    }
    @Override protected void loadAdditional(ValueInput input) { super.loadAdditional(input); }
    @Override protected void saveAdditional(ValueOutput output) { super.saveAdditional(output); }
    public static void tick(Level level, BlockPos pos, BlockState state, BeaconBlockEntity blockEntity) {
        // Recounts the pyramid every 80 ticks even without sky access and applies no effects,
        // unlike Minecraft.
        if (level.getGameTime() % 80L == 0L) blockEntity.levels = updateBase(level, pos.getX(), pos.getY(), pos.getZ());
    }
    private static int updateBase(Level level, int x, int y, int z) {
        int layers = 0;
        for (int step = 1; step <= 4; step++, layers++) {
            int by = y - step;
            if (by < level.getMinY()) break;
            for (int bx = x - step; bx <= x + step; bx++) for (int bz = z - step; bz <= z + step; bz++) {
                BlockState s = level.getBlockState(new BlockPos(bx, by, bz));
                // Minecraft checks a beacon base block tag here instead of five named blocks.
                if (!(s.is(Blocks.IRON_BLOCK) || s.is(Blocks.GOLD_BLOCK) || s.is(Blocks.DIAMOND_BLOCK) || s.is(Blocks.EMERALD_BLOCK) || s.is(Blocks.NETHERITE_BLOCK))) return layers;
            }
        }
        return layers;
    }
}
