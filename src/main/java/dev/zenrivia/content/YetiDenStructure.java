/*
 * Places one buried den for a chosen chunk: findGenerationPoint samples terrain around the chunk
 * centre, rejects unsuitable sites and sinks a single template piece 12 blocks below the surface.
 * The piece is post-processed chunk by chunk; it packs stone under the den and spawns one dormant
 * Yeti, either at a fixed home offset for the authored template or through yeti data markers.
 * Pieces with a different template also get an ore pass and an ice patch. A saved spawned flag
 * keeps the Yeti from being created more than once across chunks and reloads, and config flags
 * gate the whole structure before any terrain is sampled.
 */
package dev.zenrivia.content;

import com.mojang.serialization.MapCodec;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.entity.NovemberEntities;
import dev.zenrivia.entity.Yeti;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** Yeti den built from an authored template, with a dormant Yeti placed inside. */
public final class YetiDenStructure extends Structure {
    /**
     * Template name; also compared against the saved Template tag to tell authored pieces apart on
     * load.
     */
    private static final String AUTHORED_TEMPLATE = "yeti_den_authored";
    /**
     * Yeti position relative to the template origin for authored pieces.
     */
    private static final BlockPos AUTHORED_HOME = new BlockPos(8, 6, 14);

    public static final MapCodec<YetiDenStructure> CODEC = simpleCodec(YetiDenStructure::new);
    public static final Supplier<StructureType<YetiDenStructure>> TYPE = SeasonContent.register(
        Registries.STRUCTURE_TYPE, "yeti_den", () -> () -> CODEC);
    /**
     * Deserializer used when chunks reload; it rebuilds the piece from its saved tag.
     */
    public static final Supplier<StructurePieceType> PIECE = SeasonContent.register(
        Registries.STRUCTURE_PIECE, "yeti_den",
        () -> (context, tag) -> new Piece(context.structureTemplateManager(), tag));

    /**
     * Empty; calling it forces the static registrations above to run.
     */
    public static void initialize() {}
    public YetiDenStructure(StructureSettings settings) { super(settings); }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        if (!SeasonsConfig.INSTANCE.yetiEnabled || !SeasonsConfig.INSTANCE.winterMobsEnabled) return Optional.empty();
        // Centre of the chunk, so chunk min x 32 gives x 40; the reference height y is read 4
        // blocks east and 4 north of that centre.
        int x = context.chunkPos().getMinBlockX() + 8, z = context.chunkPos().getMinBlockZ() + 8;
        int y = context.chunkGenerator().getBaseHeight(x + 4, z - 4, Heightmap.Types.OCEAN_FLOOR_WG,
            context.heightAccessor(), context.randomState());
        // Reject uneven, flooded or low-lying sites across the den footprint.
        for (int dx = -10; dx <= 11; dx += 3) for (int dz = -10; dz <= 9; dz += 3) {
            // Samples an 8 by 7 grid in steps of 3 (dx -10..11, dz -10..8), 56 points in all. A
            // point fails if its floor is below y or more than 5 above it, if the world surface
            // sits more than 3 above the floor, or if the floor is below height 64.
            int side = context.chunkGenerator().getBaseHeight(x + dx, z + dz, Heightmap.Types.OCEAN_FLOOR_WG,
                context.heightAccessor(), context.randomState());
            int top = context.chunkGenerator().getBaseHeight(x + dx, z + dz, Heightmap.Types.WORLD_SURFACE_WG,
                context.heightAccessor(), context.randomState());
            if (side < y || side > y + 5 || top - side > 3 || side < 64) return Optional.empty();
        }
        // Keeps the den, which sits 12 below y, clear of the bottom of the world.
        if (y < context.heightAccessor().getMinY() + 16) return Optional.empty();
        // Origin is 10 blocks west and north of the centre and 12 below the surface, so the
        // template is placed underground.
        BlockPos origin = new BlockPos(x - 10, y - 12, z - 10);
        // The stub's position is the surface centre; the piece itself is anchored at origin.
        return Optional.of(new GenerationStub(new BlockPos(x, y, z),
            builder -> builder.addPiece(new Piece(context.structureTemplateManager(), origin))));
    }

    @Override public StructureType<?> type() { return TYPE.get(); }

    public static final class Piece extends TemplateStructurePiece {
        /**
         * Decides which spawning path postProcess takes.
         */
        private final boolean authored;
        /**
         * postProcess runs once for each chunk the box overlaps, so this flag stops repeat spawns;
         * it is saved as YetiSpawned.
         */
        private boolean spawned;
        public Piece(StructureTemplateManager manager, BlockPos position) {
            super(PIECE.get(), 0, manager, ZenriVia.id(AUTHORED_TEMPLATE), "the_seasons:" + AUTHORED_TEMPLATE,
                settings(), position);
            authored = true;
        }
        /**
         * Loading path: the template and placement come from the tag, and any Template value other
         * than the authored name leaves authored false.
         */
        public Piece(StructureTemplateManager manager, CompoundTag tag) {
            super(PIECE.get(), tag, manager, id -> settings());
            authored = ("the_seasons:" + AUTHORED_TEMPLATE).equals(tag.getStringOr("Template", ""));
            spawned = tag.getBooleanOr("YetiSpawned", false);
        }
        /**
         * Entities stored in the template are skipped and structure blocks are not placed.
         */
        private static StructurePlaceSettings settings() {
            return new StructurePlaceSettings().setIgnoreEntities(true).addProcessor(BlockIgnoreProcessor.STRUCTURE_BLOCK);
        }

        @Override protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
            super.addAdditionalSaveData(context, tag); tag.putBoolean("YetiSpawned", spawned);
        }

        @Override public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator,
                RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos origin) {
            // Places this chunk's slice of the template first, so the column fill below runs under
            // the placed den.
            super.postProcess(level, manager, generator, random, chunkBox, chunkPos, origin);
            BoundingBox box = getBoundingBox();
            // Fill air and fluid below the den with stone so it does not float.
            for (int x = box.minX(); x <= box.maxX(); x++) for (int z = box.minZ(); z <= box.maxZ(); z++) {
                BlockPos.MutableBlockPos column = new BlockPos.MutableBlockPos(x, box.minY() - 1, z);
                // Each column stops at the first solid, dry block, at one above the world's
                // minimum Y, or when it leaves this chunk's box.
                while (column.getY() > level.getMinY() + 1 && chunkBox.isInside(column)) {
                    BlockState state = level.getBlockState(column);
                    if (!state.isAir() && state.getFluidState().isEmpty()) break;
                    level.setBlock(column, Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
                    column.move(Direction.DOWN);
                }
            }
            // Authored dens end here: only the Yeti at the home offset is spawned, with no ore or
            // ice pass.
            if (authored) { spawn(templatePosition.offset(AUTHORED_HOME), level, chunkBox, random); return; }
            BoundingBox cave = getBoundingBox();
            // Visits only interior cells, skipping the box's outer shell, and only those inside
            // this chunk.
            for (int x = cave.minX() + 1; x < cave.maxX(); x++) for (int z = cave.minZ() + 1; z < cave.maxZ(); z++)
                for (int y = cave.minY() + 1; y < cave.maxY(); y++) {
                    BlockPos position = new BlockPos(x, y, z);
                    if (chunkBox.isInside(position)) YetiOres.place(level, position, random);
                }
            // Lays a 3x3 patch of ice at template x 8..10, z 25..27, replacing the topmost
            // motion-blocking block in each column; the chunk test uses the box's bottom Y because
            // only x and z matter.
            for (int x = 8; x <= 10; x++) for (int z = 25; z <= 27; z++) {
                BlockPos floor = templatePosition.offset(x, 0, z);
                if (chunkBox.isInside(new BlockPos(floor.getX(), cave.minY(), floor.getZ())))
                    level.setBlock(new BlockPos(floor.getX(), level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        floor.getX(), floor.getZ()) - 1, floor.getZ()), Blocks.ICE.defaultBlockState(),
                        Block.UPDATE_CLIENTS);
            }
            // Non-authored dens put the Yeti at template offset (9, 6, 26), over the middle of
            // that ice patch.
            spawn(templatePosition.offset(9, 6, 26), level, chunkBox, random);
        }

        @Override protected void handleDataMarker(String name, BlockPos position, ServerLevelAccessor level,
                RandomSource random, BoundingBox chunkBox) {
            // Only data markers named yeti are acted on; others are ignored.
            if (!"yeti".equals(name)) return;
            spawn(position, level, chunkBox, random);
        }

        /**
         * Clears the marker block to air and spawns one Yeti centred on the block. If the entity
         * type cannot create a Yeti, spawned stays false, so a later call may try again.
         */
        private void spawn(BlockPos position, ServerLevelAccessor level, BoundingBox chunkBox, RandomSource random) {
            if (spawned || !chunkBox.isInside(position)) return;
            level.setBlock(position, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            Yeti yeti = NovemberEntities.YETI.get().create(level.getLevel(), EntitySpawnReason.STRUCTURE);
            if (yeti != null) {
                // The buried or sleeping choice is rolled for each Yeti and passed to dormant with
                // its home position.
                boolean buried = Yeti.rollBuriedSpawn(random);
                yeti.setPos(position.getX() + 0.5, position.getY(), position.getZ() + 0.5);
                yeti.dormant(position, buried);
                level.addFreshEntity(yeti);
                spawned = true;
                ZenriVia.LOGGER.info("Generated {} Yeti at {}", buried ? "buried" : "sleeping", position);
            }
        }
    }
}
