// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager, only the members this mod uses.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class StructureTemplateManager {
    private final Map<Identifier, StructureTemplate> templates = new HashMap<>();
    /**
     * Memory only; Minecraft loads unknown ids from files before making an empty template.
     */
    public StructureTemplate getOrCreate(Identifier id) { return templates.computeIfAbsent(id, k -> new StructureTemplate()); }
    public Optional<StructureTemplate> get(Identifier id) { return Optional.ofNullable(templates.get(id)); }
    public void register(Identifier id, StructureTemplate template) { templates.put(id, template); }
}
