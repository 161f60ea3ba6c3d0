/*
 * Intercepts water bucket use before vanilla pours. Guards that return early leave vanilla
 * behaviour in place. A ray trace then checks whether the aimed-at block is glass by
 * WindowWeather.glass. If it is, the result is replaced so nothing is poured, and on the server
 * the washing itself is delegated to WindowWeather.interact.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.WindowWeather;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A water bucket aimed at glass in the overworld washes the window
 * instead of pouring.
 */
@Mixin(BucketItem.class)
abstract class WindowBucketMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void zenriVia$washInsteadOfPour(
        Level level,
        Player player,
        InteractionHand hand,
        CallbackInfoReturnable<InteractionResult> cir
    ) {
        var config = SeasonsConfig.INSTANCE;
        // Any failing guard keeps normal bucket use: disabled features, spectators, players who
        // may not build, dimensions other than the overworld, or a hand holding any bucket other
        // than a water bucket.
        if (!config.seasonsEnabled
            || !config.windowWeatherEnabled
            || player.isSpectator()
            || !player.getAbilities().mayBuild
            || !level.dimension().equals(Level.OVERWORLD)
            || !player.getItemInHand(hand).is(Items.WATER_BUCKET))
        {
            return;
        }
        var start = player.getEyePosition();
        // Traces from the eyes along the view vector out to block interaction range, using outline
        // shapes and ignoring fluids so water in front of glass does not stop the ray.
        var hit = level.clip(new ClipContext(
            start,
            start.add(player.getViewVector(1.0F).scale(player.blockInteractionRange())),
            ClipContext.Block.OUTLINE,
            ClipContext.Fluid.NONE,
            player
        ));
        if (hit.getType() != HitResult.Type.BLOCK
            || !WindowWeather.glass(level.getBlockState(hit.getBlockPos())))
        {
            return;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // A FAIL result still cancels the pour; only the interact outcome decides between the
            // two.
            cir.setReturnValue(WindowWeather.interact(serverPlayer, hand, hit)
                ? InteractionResult.SUCCESS
                : InteractionResult.FAIL);
        } else {
            // The client reports success without calling WindowWeather, so it never pours locally;
            // the server-side call decides the real outcome.
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
