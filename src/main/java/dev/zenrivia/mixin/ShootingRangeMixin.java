/*
 * Appends one extra shooting range room to a woodland mansion's generated piece list. After
 * vanilla fills the list, a gated roll decides whether to try at all. The flat wall pieces are
 * collected, and a map of ground-floor blocks is built from every piece's template. Walls are then
 * tried from a random start until one yields a room whose doorway and footprint pass the fit test.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.RifleLootRules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.structures.WoodlandMansionPieces;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WoodlandMansionPieces.class)
abstract class ShootingRangeMixin {

    /**
     * Runs at TAIL, so pieces already holds every vanilla piece and the new room is appended last.
     */
    @Inject(method = "generateMansion", at = @At("TAIL"))
    private static void zenriVia$room(
        StructureTemplateManager manager,
        BlockPos origin,
        Rotation rotation,
        List<WoodlandMansionPieces.WoodlandMansionPiece> pieces,
        RandomSource random,
        CallbackInfo ci
    ) {
        // Both the rifle config flag and RifleLootRules.room on a fresh random float must allow
        // the room; otherwise nothing is scanned.
        if (!SeasonsConfig.INSTANCE.riflesEnabled || !RifleLootRules.room(random.nextFloat())) {
            return;
        }
        ArrayList<MansionPieceAccess> walls = new ArrayList<>();
        for (var piece : pieces) {
            var access = (MansionPieceAccess) piece;
            // A list that already contains a range piece is left alone, so at most one range is
            // added per list.
            if (access.zenriVia$templateName().equals("the_seasons_shooting_range")) {
                return;
            }
            if (access.zenriVia$templateName().equals("wall_flat")) {
                walls.add(access);
            }
        }
        if (walls.isEmpty()) {
            return;
        }
        var floor = zenriVia$groundFloor(pieces, origin.getY());
        // Starting at a random wall and wrapping with modulo still tries each wall exactly once;
        // with 5 walls and start 3, the order is 3, 4, 0, 1, 2.
        int start = random.nextInt(walls.size());
        for (int i = 0; i < walls.size(); i++) {
            var wall = walls.get((start + i) % walls.size());
            var facing = wall.zenriVia$settings().getRotation();
            var roomRotation = facing.getRotated(Rotation.CLOCKWISE_90);
            // The room turns a quarter clockwise from the wall, and the offset turns with the
            // wall: facing NONE gives wall plus (9, 0, -10), while CLOCKWISE_90 gives wall plus
            // (10, 0, 9).
            var roomOrigin = wall.zenriVia$position().offset(new BlockPos(9, 0, -10).rotate(facing));
            if (!zenriVia$fits(floor, roomOrigin, roomRotation)) {
                continue;
            }
            pieces.add(new WoodlandMansionPieces.WoodlandMansionPiece(
                manager,
                "the_seasons_shooting_range",
                roomOrigin,
                roomRotation
            ));
            return;
        }
    }

    /**
     * Maps world positions to template blocks in the three layers from height to height + 2,
     * across every piece whose bounding box touches that band; where pieces overlap, the later
     * piece's block wins.
     */
    private static Map<BlockPos, BlockState> zenriVia$groundFloor(
        List<WoodlandMansionPieces.WoodlandMansionPiece> pieces,
        int height
    ) {
        var floor = new HashMap<BlockPos, BlockState>();
        for (var piece : pieces) {
            var bounds = piece.getBoundingBox();
            if (bounds.minY() > height + 2 || bounds.maxY() < height) {
                continue;
            }
            var access = (MansionPieceAccess) piece;
            var origin = access.zenriVia$position();
            var settings = access.zenriVia$settings();
            var palettes = ((ShootingRangePalettes) piece.template()).zenriVia$palettes();
            if (palettes.isEmpty()) {
                continue;
            }
            // Uses the palette that the piece's settings pick for its origin, so the map matches
            // what that piece places; structure blocks are left out.
            for (var block : settings.getRandomPalette(palettes, origin).blocks()) {
                if (block.state().is(Blocks.STRUCTURE_BLOCK)) {
                    continue;
                }
                var pos = StructureTemplate.calculateRelativePosition(settings, block.pos()).offset(origin);
                if (pos.getY() >= height && pos.getY() <= height + 2) {
                    floor.put(pos, block.state());
                }
            }
        }
        return floor;
    }

    /**
     * Tests a candidate in room-local rotated coordinates: a three-block doorway must stand on
     * planks with open space above, and the interior at y 1 must not overlap any recorded solid
     * block.
     */
    private static boolean zenriVia$fits(
        Map<BlockPos, BlockState> floor,
        BlockPos origin,
        Rotation rotation
    ) {
        for (int x = 13; x <= 15; x++) {
            var threshold = origin.offset(new BlockPos(x, 0, 12).rotate(rotation));
            var plank = floor.get(threshold);
            // Doorway floor at x 13 to 15, z 12 must be known planks; a position missing from the
            // map also fails.
            if (plank == null || !plank.is(BlockTags.PLANKS)) {
                return false;
            }
            for (int y = 1; y <= 2; y++) {
                var state = floor.get(threshold.above(y));
                // Above the doorway, positions absent from the map, air and carpets all count as
                // passable.
                if (state != null && !state.isAir() && !state.is(BlockTags.WOOL_CARPETS)) {
                    return false;
                }
            }
        }
        // Interior footprint is 23 by 8 blocks, one layer above the origin.
        for (int x = 0; x < 23; x++) {
            for (int z = 0; z < 8; z++) {
                var existing = floor.get(origin.offset(new BlockPos(x, 1, z).rotate(rotation)));
                if (existing != null && !existing.isAir()) {
                    return false;
                }
            }
        }
        return true;
    }
}
