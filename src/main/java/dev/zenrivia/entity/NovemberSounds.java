/*
 * Registers the mod's sound events, each as a supplier from SeasonContent.register. A single id
 * string serves both as the registry name and as the sound location through ZenriVia.id.
 * Registration happens when the static fields initialize, which is why NovemberEntities calls the
 * empty initialize method. The frostbite and ice ball use the entity sounds, and the weather and
 * rifle sounds belong to other parts of the program.
 */
package dev.zenrivia.entity;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.content.SeasonContent;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;

public final class NovemberSounds {
    /**
     * Ids are dotted paths grouped by prefix (entity, weather, rifle) and resolved against the mod
     * namespace by ZenriVia.id.
     */
    public static final Supplier<SoundEvent> AMBIENT = sound("entity.frostbite.ambient");
    public static final Supplier<SoundEvent> HURT = sound("entity.frostbite.hurt");
    public static final Supplier<SoundEvent> DEATH = sound("entity.frostbite.death");
    public static final Supplier<SoundEvent> STEP = sound("entity.frostbite.step");
    public static final Supplier<SoundEvent> CONVERT = sound("entity.frostbite.convert");
    public static final Supplier<SoundEvent> THROW = sound("entity.ice_ball.throw");
    public static final Supplier<SoundEvent> BREAK = sound("entity.ice_ball.break");
    public static final Supplier<SoundEvent> WIND = sound("weather.wind");
    public static final Supplier<SoundEvent> SANDSTORM = sound("weather.sandstorm");
    public static final Supplier<SoundEvent> RIFLE_SHOT = sound("rifle.shot");
    public static final Supplier<SoundEvent> RIFLE_EMPTY = sound("rifle.empty");
    public static final Supplier<SoundEvent> RIFLE_RELOAD = sound("rifle.reload");
    public static final Supplier<SoundEvent> RIFLE_BUTT = sound("rifle.butt");
    public static final Supplier<SoundEvent> RIFLE_INSTALL = sound("rifle.install");
    public static final Supplier<SoundEvent> SNOWSTORM = sound("weather.snowstorm");
    public static final Supplier<SoundEvent> WIND_STRONG = sound("weather.wind_strong");

    private static Supplier<SoundEvent> sound(String id) {
        // A variable-range event has an audible distance that grows with the volume it is played
        // at, instead of a fixed range.
        return SeasonContent.register(Registries.SOUND_EVENT, id, () -> SoundEvent.createVariableRangeEvent(ZenriVia.id(id)));
    }

    // Called to force class loading so the sound fields above get registered.
    public static void initialize() {
    }
}
