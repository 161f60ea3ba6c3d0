/*
 * Shortens the breeding cooldown of adult overworld animals during spring when seasonal mobs are
 * enabled, with the largest boost in mid-spring. To save work, it acts on a random 1-in-20 tick
 * and makes up for the skipped ticks by rolling 20 times at once.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Animal.class)
public abstract class AnimalBreedingMixin {
    private static final int SAMPLE_INTERVAL = 20;

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void zenriVia$fasterSpringBreedingRecovery(CallbackInfo ci) {
        Animal animal = (Animal) (Object) this;
        // A positive age is the vanilla breeding cooldown; animals at zero or below are skipped.
        if (!(animal.level() instanceof ServerLevel level)
                || !level.dimension().equals(ServerLevel.OVERWORLD)
                || !SeasonsConfig.INSTANCE.seasonsEnabled
                || !SeasonsConfig.INSTANCE.seasonalMobsEnabled
                || animal.getAge() <= 0)
            return;
        // On average this passes once every 20 ticks, so the 20 rolls below keep roughly one roll
        // per tick.
        if (level.getRandom().nextInt(SAMPLE_INTERVAL) != 0) return;

        SeasonSnapshot snapshot = SeasonCalendar.current(level);
        if (snapshot.season() != Season.SPRING) return;

        float springMidpoint = (float) Math.sin(Math.PI * snapshot.seasonProgress());
        // This runs from 25% per tick at the edges of spring to 75% at the midpoint. At the
        // midpoint that averages 15 ticks removed per sample, on top of the normal one per tick.
        float extraRecoveryChance = 0.25F + 0.50F * springMidpoint;

        int recovered = 0;
        for (int tick = 0; tick < SAMPLE_INTERVAL; tick++) {
            if (level.getRandom().nextFloat() < extraRecoveryChance) recovered++;
        }
        if (recovered > 0) {
            // Clamping at 0 keeps the animal from going negative, which would make it a baby.
            animal.setAge(Math.max(0, animal.getAge() - recovered));
        }
    }
}
