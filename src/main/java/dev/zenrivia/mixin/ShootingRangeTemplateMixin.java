/*
 * Maps the piece name that ShootingRangeMixin adds to the mod's own shooting_range template id, so
 * mansion pieces built under that name load the mod's template instead of a vanilla mansion path.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.ZenriVia;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.structure.structures.WoodlandMansionPieces;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Points the shooting range mansion piece at the mod's own template.
 */
@Mixin(WoodlandMansionPieces.WoodlandMansionPiece.class)
abstract class ShootingRangeTemplateMixin {

    @Inject(method = "makeLocation", at = @At("HEAD"), cancellable = true)
    private static void zenriVia$range(String name, CallbackInfoReturnable<Identifier> cir) {
        // Any other name falls through to vanilla makeLocation; setting the return value cancels
        // the original method because the injection is cancellable.
        if (name.equals("the_seasons_shooting_range")) {
            cir.setReturnValue(ZenriVia.id("shooting_range"));
        }
    }
}
