// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BeehiveBlockEntity, only the members this mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlockEntity extends BlockEntity {
    public static final int MAX_OCCUPANTS = 3;
    private int occupants;
    public BeehiveBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityTypes.BEEHIVE, pos, state); }
    public boolean isFull() { return occupants >= MAX_OCCUPANTS; }
    public boolean isEmpty() { return occupants == 0; }
    public int getOccupantCount() { return occupants; }
    /**
     * Bees are counted and discarded but never stored or released again, unlike Minecraft's hive.
     */
    public void addOccupant(Bee bee) { if (isFull()) return; occupants++; bee.discard(); setChanged(); }
}
