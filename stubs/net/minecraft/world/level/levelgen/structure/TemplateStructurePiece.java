// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.TemplateStructurePiece, only the members this mod uses.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class TemplateStructurePiece extends StructurePiece {
    protected final String templateName;
    protected StructureTemplate template;
    protected StructurePlaceSettings placeSettings;
    protected BlockPos templatePosition;

    public TemplateStructurePiece(StructurePieceType type, int genDepth, StructureTemplateManager manager, Identifier location, String templateName, StructurePlaceSettings settings, BlockPos position) {
        super(type, genDepth, manager.getOrCreate(location).getBoundingBox(settings, position));
        this.templateName = templateName;
        this.templatePosition = position;
        this.template = manager.getOrCreate(location);
        this.placeSettings = settings;
    }
    public TemplateStructurePiece(StructurePieceType type, CompoundTag tag, StructureTemplateManager manager, Function<Identifier, StructurePlaceSettings> settingsFactory) {
        super(type, tag);
        this.templateName = tag.getStringOr("Template", "");
        this.templatePosition = new BlockPos(tag.getIntOr("TPX", 0), tag.getIntOr("TPY", 0), tag.getIntOr("TPZ", 0));
        Identifier location = makeTemplateLocation();
        this.template = manager.getOrCreate(location);
        this.placeSettings = settingsFactory.apply(location);
        this.boundingBox = template.getBoundingBox(placeSettings, templatePosition);
    }
    protected Identifier makeTemplateLocation() { return Identifier.parse(templateName); }
    public StructureTemplate template() { return template; }
    public BlockPos templatePosition() { return templatePosition; }
    public StructurePlaceSettings placeSettings() { return placeSettings; }
    @Override protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putInt("TPX", templatePosition.getX()); tag.putInt("TPY", templatePosition.getY()); tag.putInt("TPZ", templatePosition.getZ());
        tag.putString("Template", templateName);
    }
    @Override public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos origin) {
        placeSettings.setBoundingBox(chunkBox);
        boundingBox = template.getBoundingBox(placeSettings, templatePosition);
        // After data markers, Minecraft also turns jigsaw blocks into their final state; this stub
        // does not.
        if (template.placeInWorld(level, templatePosition, origin, placeSettings, random, 2))
            for (StructureTemplate.StructureBlockInfo info : template.filterBlocks(templatePosition, placeSettings, Blocks.STRUCTURE_BLOCK))
                if (info.nbt() != null && "DATA".equals(info.nbt().getStringOr("mode", ""))) handleDataMarker(info.nbt().getStringOr("metadata", ""), info.pos(), level, random, chunkBox);
    }
    protected abstract void handleDataMarker(String name, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox box);
}
