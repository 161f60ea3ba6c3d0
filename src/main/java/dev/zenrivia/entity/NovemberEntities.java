/*
 * Registers six entity types through SeasonContent.register: four mobs and two projectiles. Each
 * one is built lazily by a supplier with its size, mob category, tracking range and a registry key
 * from ZenriVia.id. attributes maps each mob type to its attribute set and returns null for
 * everything else. initialize loads the sound registrations first and then adds a spawn egg for
 * each of the four mobs.
 */
package dev.zenrivia.entity;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.content.SeasonContent;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.SpawnEggItem;

public final class NovemberEntities {
    /**
     * Width and height are in blocks; the projectiles use MISC, while the mobs count as MONSTER
     * for spawning.
     */
    public static final Supplier<EntityType<WinterCreeper>> WINTER_CREEPER = type("winter_creeper", WinterCreeper::new, 0.6f, 1.7f, MobCategory.MONSTER);
    public static final Supplier<EntityType<IceShard>> ICE_SHARD = type("ice_shard", IceShard::new, 0.15f, 0.15f, MobCategory.MISC);
    public static final Supplier<EntityType<Yeti>> YETI = type("yeti", Yeti::new, 1.8f, 3.1f, MobCategory.MONSTER);
    public static final Supplier<EntityType<WinterBear>> WINTER_BEAR = type("winter_bear", WinterBear::new, 1.4f, 1.4f, MobCategory.MONSTER);
    public static final Supplier<EntityType<Frostbite>> FROSTBITE = type("frostbite", Frostbite::new, 0.6f, 1.95f, MobCategory.MONSTER);
    public static final Supplier<EntityType<IceBall>> ICE_BALL = type("ice_ball", IceBall::new, 0.25f, 0.25f, MobCategory.MISC);

    private static <T extends Entity> Supplier<EntityType<T>> type(
            String id,
            EntityType.EntityFactory<T> factory,
            float width,
            float height,
            MobCategory category
    ) {
        // The builder runs only when the registry calls the supplier, not when this class loads.
        return SeasonContent.register(Registries.ENTITY_TYPE, id, () -> EntityType.Builder.of(factory, category)
                .sized(width, height)
                .ridingOffset(id.equals("frostbite") ? -0.7f : 0.0f)
                .clientTrackingRange(12)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, ZenriVia.id(id))));
    }

    /**
     * Compares against the registered instances, so it is only valid after registration. The
     * projectile types and any unknown type get null, which callers must handle.
     */
    public static AttributeSupplier attributes(EntityType<?> type) {
        if (type == WINTER_CREEPER.get()) return Creeper.createAttributes().build();
        if (type == YETI.get()) return Yeti.attributes().build();
        if (type == WINTER_BEAR.get()) return PolarBear.createAttributes().build();
        if (type == FROSTBITE.get()) return Frostbite.attributes().build();
        return null;
    }

    public static void initialize() {
        // Loads NovemberSounds so its static fields register before the eggs.
        NovemberSounds.initialize();
        egg("winter_creeper_spawn_egg", WINTER_CREEPER);
        egg("yeti_spawn_egg", YETI);
        egg("winter_bear_spawn_egg", WINTER_BEAR);
        egg("frostbite_spawn_egg", FROSTBITE);
    }

    private static void egg(String id, Supplier<? extends EntityType<?>> type) {
        // The type supplier is resolved only when the item itself is constructed.
        SeasonContent.item(id, props -> new SpawnEggItem(props.spawnEgg(type.get())));
    }
}
