// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate, only the members this mod uses.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    private final List<Palette> palettes = new ArrayList<>();
    private Vec3i size = Vec3i.ZERO;

    public Vec3i getSize() { return size; }
    public List<Palette> palettes() { return palettes; }
    /**
     * Records only block states with null block entity data and ignores withEntities, whereas
     * Minecraft also saves block entity data and, when asked, entities.
     */
    public void fillFromWorld(Level level, BlockPos origin, Vec3i size, boolean withEntities, List<Block> toIgnore) {
        List<StructureBlockInfo> blocks = new ArrayList<>();
        for (int x = 0; x < size.getX(); x++) for (int y = 0; y < size.getY(); y++) for (int z = 0; z < size.getZ(); z++) {
            BlockState state = level.getBlockState(origin.offset(x, y, z));
            if (!toIgnore.contains(state.getBlock())) blocks.add(new StructureBlockInfo(new BlockPos(x, y, z), state, null));
        }
        this.size = size;
        palettes.clear();
        palettes.add(new Palette(blocks));
    }
    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos pos) { return getBoundingBox(pos, settings.getRotation(), settings.getRotationPivot(), settings.getMirror()); }
    public BoundingBox getBoundingBox(BlockPos pos, Rotation rotation, BlockPos pivot, Mirror mirror) {
        BlockPos far = new BlockPos(Math.max(0, size.getX() - 1), Math.max(0, size.getY() - 1), Math.max(0, size.getZ() - 1));
        return BoundingBox.fromCorners(transform(BlockPos.ZERO, mirror, rotation, pivot).offset(pos), transform(far, mirror, rotation, pivot).offset(pos));
    }
    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) { return transform(pos, settings.getMirror(), settings.getRotation(), settings.getRotationPivot()); }
    public static BlockPos transform(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        int x = pos.getX(), y = pos.getY(), z = pos.getZ();
        boolean mirrored = true;
        switch (mirror) { case LEFT_RIGHT -> z = -z; case FRONT_BACK -> x = -x; default -> mirrored = false; }
        int px = pivot.getX(), pz = pivot.getZ();
        return switch (rotation) {
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
            case CLOCKWISE_180 -> new BlockPos(px + px - x, y, pz + pz - z);
            default -> mirrored ? new BlockPos(x, y, z) : pos;
        };
    }
    public List<StructureBlockInfo> filterBlocks(BlockPos pos, StructurePlaceSettings settings, Block block) {
        List<StructureBlockInfo> out = new ArrayList<>();
        if (palettes.isEmpty()) return out;
        for (StructureBlockInfo info : settings.getRandomPalette(palettes, pos).blocks())
            if (info.state().is(block)) out.add(new StructureBlockInfo(calculateRelativePosition(settings, info.pos()).offset(pos), info.state(), info.nbt()));
        return out;
    }
    /**
     * Writes block states only: no block entity data, no entities whatever isIgnoreEntities says,
     * and no neighbour shape updates, all of which Minecraft performs.
     */
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (palettes.isEmpty()) return false;
        for (StructureBlockInfo original : settings.getRandomPalette(palettes, pos).blocks()) {
            BlockPos target = calculateRelativePosition(settings, original.pos()).offset(pos);
            StructureBlockInfo info = new StructureBlockInfo(target, original.state(), original.nbt());
            for (StructureProcessor processor : settings.getProcessors()) { if (info == null) break; info = processor.processBlock(level, pos, pivot, original, info, settings); }
            if (info == null || settings.getBoundingBox() != null && !settings.getBoundingBox().isInside(target)) continue;
            level.setBlock(target, info.state().mirror(settings.getMirror()).rotate(settings.getRotation()), flags);
        }
        return true;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}
    public static final class Palette {
        private final List<StructureBlockInfo> blocks;
        public Palette(List<StructureBlockInfo> blocks) { this.blocks = blocks; }
        public List<StructureBlockInfo> blocks() { return blocks; }
    }
}
