// Stand-in for Minecraft: net.minecraft.core.registries.BuiltInRegistries, only the members this mod uses.
package net.minecraft.core.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new ConcurrentHashMap<>();
    private BuiltInRegistries() {}
    public static final Registry<net.minecraft.world.level.block.Block> BLOCK = byKey(Registries.BLOCK);
    public static final Registry<net.minecraft.world.item.Item> ITEM = byKey(Registries.ITEM);
    public static final Registry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = byKey(Registries.ENTITY_TYPE);
    public static final Registry<net.minecraft.world.effect.MobEffect> MOB_EFFECT = byKey(Registries.MOB_EFFECT);
    public static final Registry<net.minecraft.world.item.alchemy.Potion> POTION = byKey(Registries.POTION);
    public static final Registry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = byKey(Registries.SOUND_EVENT);
    public static final Registry<net.minecraft.world.inventory.MenuType<?>> MENU = byKey(Registries.MENU);
    public static final Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPE = byKey(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZER = byKey(Registries.RECIPE_SERIALIZER);
    public static final Registry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPE = byKey(Registries.PARTICLE_TYPE);
    public static final Registry<net.minecraft.world.entity.ai.village.poi.PoiType> POINT_OF_INTEREST_TYPE = byKey(Registries.POINT_OF_INTEREST_TYPE);
    public static final Registry<net.minecraft.world.entity.npc.villager.VillagerProfession> VILLAGER_PROFESSION = byKey(Registries.VILLAGER_PROFESSION);
    public static final Registry<net.minecraft.world.level.levelgen.structure.StructureType<?>> STRUCTURE_TYPE = byKey(Registries.STRUCTURE_TYPE);
    public static final Registry<net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType> STRUCTURE_PIECE = byKey(Registries.STRUCTURE_PIECE);
    public static final Registry<net.minecraft.world.item.CreativeModeTab> CREATIVE_MODE_TAB = byKey(Registries.CREATIVE_MODE_TAB);
    public static final Registry<net.minecraft.world.level.gameevent.GameEvent> GAME_EVENT = byKey(Registries.GAME_EVENT);
    public static final Registry<net.minecraft.world.level.material.Fluid> FLUID = byKey(Registries.FLUID);
    public static final Registry<net.minecraft.core.component.DataComponentType<?>> DATA_COMPONENT_TYPE = byKey(Registries.DATA_COMPONENT_TYPE);
    static {
        // Damage types and loot tables are dynamic registries in Minecraft, loaded with the world;
        // here they come from classpath JSON on first lookup, and a damage type keeps only
        // message_id and exhaustion, which defaults to 0.1 when absent.
        byKey(Registries.DAMAGE_TYPE).setDataLoader(json -> new net.minecraft.world.damagesource.DamageType(json.getAsJsonObject().get("message_id").getAsString(),
                json.getAsJsonObject().has("exhaustion") ? json.getAsJsonObject().get("exhaustion").getAsFloat() : 0.1F));
        // A loot table is read for its random sequence only; its pools are not rolled.
        byKey(Registries.LOOT_TABLE).setDataLoader(json -> new net.minecraft.world.level.storage.loot.LootTable(java.util.List.of(), java.util.Optional.ofNullable(json.getAsJsonObject().get("random_sequence"))
                .map(e -> net.minecraft.resources.Identifier.parse(e.getAsString()))));
    }
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<? extends T>> key) { return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>((ResourceKey) k)); }
    public static java.util.Collection<Registry<?>> all() { return REGISTRIES.values(); }
}
