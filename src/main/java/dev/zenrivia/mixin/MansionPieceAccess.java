/*
 * Exposes the template name, template position and placement settings stored on a template
 * structure piece through generated getters.
 */
package dev.zenrivia.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TemplateStructurePiece.class)
public interface MansionPieceAccess {
    @Accessor("templateName") String zenriVia$templateName();
    @Accessor("templatePosition") BlockPos zenriVia$position();
    @Accessor("placeSettings") StructurePlaceSettings zenriVia$settings();
}
