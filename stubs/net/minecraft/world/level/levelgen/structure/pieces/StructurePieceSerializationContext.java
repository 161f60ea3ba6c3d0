// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext, only the members this mod uses.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public record StructurePieceSerializationContext(RegistryAccess registryAccess, StructureTemplateManager structureTemplateManager) {}
