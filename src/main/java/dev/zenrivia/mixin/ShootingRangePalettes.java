/*
 * Mixin accessor for StructureTemplate's palettes list, which ShootingRangeMixin casts templates
 * to so it can read each mansion piece's blocks.
 */
package dev.zenrivia.mixin;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes a template's block palettes. */
@Mixin(StructureTemplate.class)
public interface ShootingRangePalettes {

    @Accessor("palettes")
    List<StructureTemplate.Palette> zenriVia$palettes();
}
