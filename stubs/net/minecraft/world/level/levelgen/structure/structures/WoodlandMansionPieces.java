// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.structures.WoodlandMansionPieces, only the members this mod uses.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class WoodlandMansionPieces {
    /**
     * Empty body: adds no pieces; Minecraft lays out the whole mansion here.
     */
    public static void generateMansion(StructureTemplateManager manager, BlockPos origin, Rotation rotation, List<WoodlandMansionPiece> pieces, RandomSource random) {}

    public static class WoodlandMansionPiece extends TemplateStructurePiece {
        public WoodlandMansionPiece(StructureTemplateManager manager, String templateName, BlockPos position, Rotation rotation) { this(manager, templateName, position, rotation, Mirror.NONE); }
        public WoodlandMansionPiece(StructureTemplateManager manager, String templateName, BlockPos position, Rotation rotation, Mirror mirror) {
            // Null piece type, where Minecraft passes its mansion piece type.
            super(null, 0, manager, makeLocation(templateName), templateName, new StructurePlaceSettings().setRotation(rotation).setMirror(mirror), position);
        }
        private static Identifier makeLocation(String name) { return Identifier.withDefaultNamespace("woodland_mansion/" + name); }
        @Override protected Identifier makeTemplateLocation() { return makeLocation(templateName); }
        /**
         * Ignores markers; Minecraft places chests and spawns mobs.
         */
        @Override protected void handleDataMarker(String name, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox box) {}
    }
}
