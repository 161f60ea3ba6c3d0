/*
 * Relays each server game event to nearby seasonal mobs. A player's BLOCK_DESTROY provokes tagged
 * hibernating mobs through MobBehaviorManager.provokeBear. Every other event except BLOCK_CHANGE
 * reaches yetis through Yeti.hear when yetis are enabled. Careful steps and swims are dropped
 * before either check.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.entity.Yeti;
import dev.zenrivia.gameplay.MobBehaviorManager;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
abstract class YetiHearingMixin {

    @Inject(method = "gameEvent", at = @At("HEAD"))
    private void zenriVia$hear(
        Holder<GameEvent> event,
        Vec3 pos,
        GameEvent.Context context,
        CallbackInfo ci
    ) {
        var source = context.sourceEntity();
        // Step and swim events from an entity stepping carefully are dropped entirely; other
        // events from that entity still pass.
        if (source != null && source.isSteppingCarefully()
            && (event.is(GameEvent.STEP) || event.is(GameEvent.SWIM)))
        {
            return;
        }

        var level = (ServerLevel) (Object) this;
        if (source instanceof Player player && event.is(GameEvent.BLOCK_DESTROY)) {
            // A cube of 7 blocks each way around the event, 14 wide; any Mob carrying the
            // hibernating tag counts, whatever its type.
            for (var bear : level.getEntitiesOfClass(Mob.class, new AABB(pos, pos).inflate(7.0D))) {
                if (bear.entityTags().contains("the_seasons_hibernating")) {
                    MobBehaviorManager.provokeBear(bear, player);
                }
            }
        }
        // BLOCK_CHANGE stops here, after the bear check, so yetis never hear it.
        if (event.is(GameEvent.BLOCK_CHANGE)) {
            return;
        }
        if (SeasonsConfig.INSTANCE.yetiEnabled) {
            // Searches 32 blocks each way; the source may be null and is passed to hear unchanged.
            for (var yeti : level.getEntitiesOfClass(Yeti.class, new AABB(pos, pos).inflate(32.0D))) {
                yeti.hear(pos, source);
            }
        }
    }
}
