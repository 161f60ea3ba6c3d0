/*
 * Declares the seasonal content as static Supplier fields created through SeasonContent: items,
 * blocks, particle types, block entity types, a menu, mob effects and potions. Entries that need
 * another entry, such as the mint item, the block entity types and the potions, read it through
 * get() inside their factory lambdas. They therefore rely on that entry being declared earlier in
 * the class and on the factory running after it is registered. Calling initialize() first runs
 * this class's static initializers and then loads the rifle, entity and yeti den classes so their
 * own static registrations run too.
 */
package dev.zenrivia.content;

import dev.zenrivia.entity.NovemberEntities;
import dev.zenrivia.gameplay.DiseaseManager;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class NovemberContent {
    public static final Supplier<Item> ICE_SHARD = SeasonContent.item("ice_shard", Item::new);
    public static final Supplier<Item> ICE_BALL = SeasonContent.item("ice_ball", IceBallItem::new);

    /**
     * The empty braces make an anonymous subclass because SimpleParticleType's constructor is not
     * public; false leaves the spawn limiter override off.
     */
    public static final Supplier<SimpleParticleType> SAMOVAR_SMOKE = SeasonContent.register(Registries.PARTICLE_TYPE, "samovar_smoke", () -> new SimpleParticleType(false) {});
    public static final Supplier<SimpleParticleType> AUTUMN_YELLOW_LEAF = SeasonContent.register(Registries.PARTICLE_TYPE, "autumn_yellow_leaf", () -> new SimpleParticleType(false) {});
    public static final Supplier<SimpleParticleType> AUTUMN_ORANGE_LEAF = SeasonContent.register(Registries.PARTICLE_TYPE, "autumn_orange_leaf", () -> new SimpleParticleType(false) {});
    public static final Supplier<SimpleParticleType> AUTUMN_RED_LEAF = SeasonContent.register(Registries.PARTICLE_TYPE, "autumn_red_leaf", () -> new SimpleParticleType(false) {});
    public static final Supplier<SimpleParticleType> WIND = SeasonContent.register(Registries.PARTICLE_TYPE, "wind", () -> new SimpleParticleType(false) {});
    public static final Supplier<SimpleParticleType> SAND_GRAIN = SeasonContent.register(Registries.PARTICLE_TYPE, "sand_grain", () -> new SimpleParticleType(false) {});
    public static final Supplier<SimpleParticleType> FOOTPRINT = SeasonContent.register(Registries.PARTICLE_TYPE, "footprint", () -> new SimpleParticleType(false) {});
    public static final Supplier<SimpleParticleType> LEAF_DRIP = SeasonContent.register(Registries.PARTICLE_TYPE, "leaf_drip", () -> new SimpleParticleType(false) {});

    public static final Supplier<Item> CUP = SeasonContent.item("empty_cup", Item::new);
    public static final Supplier<Item> DRY_GRASS = SeasonContent.item("dry_grass", Item::new);
    public static final Supplier<Block> MINT_PLANT = SeasonContent.block("mint_plant", p -> new MintBlock(p.noCollision().instabreak().offsetType(BlockBehaviour.OffsetType.NONE).sound(SoundType.GRASS)), Blocks.SHORT_GRASS);
    /**
     * MINT_PLANT is declared above this line, so that static field is already assigned when this
     * factory reads it and binds the mint item to that block.
     */
    public static final Supplier<Item> MINT = SeasonContent.item("mint", p -> new MintItem(MINT_PLANT.get(), p));
    public static final Supplier<Block> THIN_ICE = SeasonContent.block("thin_ice", ThinIceBlock::new, Blocks.ICE);
    public static final Supplier<Item> THERMOS = SeasonContent.item("thermos", ThermosItem::new);

    /**
     * Builds a RemedyItem for the given kind; the kind alone decides its cures, its effects and
     * the container it leaves behind.
     */
    private static Supplier<Item> drink(String id, RemedyItem.Kind kind) {
        return SeasonContent.item(id, p -> new RemedyItem(p, kind));
    }

    /**
     * Cooled and hot teas share the same kinds and differ here only by id; RemedyItem takes the
     * cold check from TeaTemperature on the stack, not from the kind.
     */
    public static final Supplier<Item> COOLED_TEA = drink("cooled_tea", RemedyItem.Kind.TEA);
    public static final Supplier<Item> COOLED_HONEY_TEA = drink("cooled_tea_with_honey", RemedyItem.Kind.HONEY_TEA);
    public static final Supplier<Item> COOLED_BERRY_TEA = drink("cooled_tea_with_berries", RemedyItem.Kind.BERRY_TEA);

    public static final Supplier<Item> TEA = drink("tea", RemedyItem.Kind.TEA);
    public static final Supplier<Item> HONEY_TEA = drink("tea_with_honey", RemedyItem.Kind.HONEY_TEA);
    public static final Supplier<Item> BERRY_TEA = drink("tea_with_berries", RemedyItem.Kind.BERRY_TEA);
    public static final Supplier<Item> HERBAL = drink("herbal_decoction", RemedyItem.Kind.HERBAL);
    public static final Supplier<Item> MINT_DECOCTION = drink("mint_decoction", RemedyItem.Kind.MINT);
    public static final Supplier<Item> ANTISEPTIC_BOWL = drink("antiseptic_bowl", RemedyItem.Kind.ANTISEPTIC_BOWL);
    /**
     * Four uses: RemedyItem reads the damage value as uses spent and returns a glass bottle when
     * the fourth one is drunk.
     */
    public static final Supplier<Item> ANTISEPTIC = SeasonContent.item("antiseptic", p -> new RemedyItem(p.durability(4), RemedyItem.Kind.ANTISEPTIC));
    public static final Supplier<Item> ICY_CORE = SeasonContent.item("icy_core", p -> new Item(p.stacksTo(1)));
    public static final Supplier<Item> FIERY_CORE = SeasonContent.item("fiery_core", p -> new Item(p.stacksTo(1)));

    public static final Supplier<Block> SAMOVAR = SeasonContent.block("samovar", p -> new SamovarBlock(p.noOcclusion()), Blocks.IRON_BLOCK);
    /**
     * Each block entity type is tied to a single block, which is fetched with get() only when this
     * registration factory runs.
     */
    public static final Supplier<BlockEntityType<SamovarBlockEntity>> SAMOVAR_ENTITY = SeasonContent.register(Registries.BLOCK_ENTITY_TYPE, "samovar", () -> new BlockEntityType<>(SamovarBlockEntity::new, Set.of(SAMOVAR.get())));
    public static final Supplier<BlockEntityType<MintBlockEntity>> MINT_ENTITY = SeasonContent.register(Registries.BLOCK_ENTITY_TYPE, "mint", () -> new BlockEntityType<>(MintBlockEntity::new, Set.of(MINT_PLANT.get())));
    public static final Supplier<MenuType<SamovarMenu>> SAMOVAR_MENU = SeasonContent.register(Registries.MENU, "samovar", () -> new MenuType<>(SamovarMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public static final Supplier<MobEffect> FREEZING_EFFECT = SeasonContent.register(Registries.MOB_EFFECT, "freezing", FreezingEffect::new);
    public static final Supplier<MobEffect> CREEPER_STUN = SeasonContent.register(Registries.MOB_EFFECT, "creeper_stun", CreeperStunEffect::new);
    /**
     * One class serves three effects; the two flags pick the category, the colour and what an
     * instant application does.
     */
    private static final class SeasonalEffect extends MobEffect {
        private final boolean instant;
        private final boolean antidote;

        SeasonalEffect(boolean instant, boolean antidote) {
            // Only an instant effect that is not an antidote is harmful, so corpse poison is
            // harmful while antiseptic and antidote are beneficial; the colour depends on the
            // antidote flag alone.
            super(instant && !antidote ? MobEffectCategory.HARMFUL : MobEffectCategory.BENEFICIAL, antidote ? 0x83b88a : 0xb9c6af);
            this.instant = instant;
            this.antidote = antidote;
        }

        @Override
        public boolean isInstantaneous() {
            return instant;
        }

        @Override
        public void applyInstantaneousEffect(ServerLevel level, Entity source, Entity owner, LivingEntity target, int amplifier, double scale) {
            // Only server players are affected, and only when the scale is positive; the negated
            // comparison also turns away a NaN scale. The antidote clears the corpse disease bit,
            // otherwise the player is infected with it.
            if (!(target instanceof ServerPlayer player) || !(scale > 0)) return;
            if (antidote) DiseaseManager.cureMask(player, DiseaseManager.CORPSE);
            else DiseaseManager.infect(player, DiseaseManager.CORPSE);
        }
    }

    public static final Supplier<MobEffect> ANTISEPTIC_EFFECT = SeasonContent.register(Registries.MOB_EFFECT, "antiseptic", () -> new SeasonalEffect(false, false));
    public static final Supplier<MobEffect> CORPSE_EFFECT = SeasonContent.register(Registries.MOB_EFFECT, "corpse_poison", () -> new SeasonalEffect(true, false));
    public static final Supplier<MobEffect> ANTIDOTE_EFFECT = SeasonContent.register(Registries.MOB_EFFECT, "corpse_antidote", () -> new SeasonalEffect(true, true));
    /**
     * Both potions carry their effect with a duration of 1 tick; the effects are instantaneous, so
     * what counts is the one-off application.
     */
    public static final Supplier<Potion> CORPSE_POTION = SeasonContent.register(Registries.POTION, "corpse_poison", () -> new Potion("corpse_poison", new MobEffectInstance(holder(CORPSE_EFFECT), 1)));
    public static final Supplier<Potion> ANTIDOTE_POTION = SeasonContent.register(Registries.POTION, "corpse_antidote", () -> new Potion("corpse_antidote", new MobEffectInstance(holder(ANTIDOTE_EFFECT), 1)));
    /**
     * A potion with no effects at all.
     */
    public static final Supplier<Potion> ANTIDOTE_BASE = SeasonContent.register(Registries.POTION, "antidote_base", () -> new Potion("antidote_base"));

    /**
     * Resolves the supplier with get() and wraps the effect from the built-in mob effect registry
     * as a Holder, the form that MobEffectInstance takes.
     */
    public static Holder<MobEffect> holder(Supplier<MobEffect> effect) {
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect.get());
    }

    public static Holder<MobEffect> antisepticEffect() {
        return holder(ANTISEPTIC_EFFECT);
    }

    /**
     * This class's own fields are initialised before this body runs. The three calls then load the
     * other classes; RifleItems.initialize() is empty, so its only job is to start that class's
     * static field initialisation.
     */
    public static void initialize() {
        RifleItems.initialize();
        NovemberEntities.initialize();
        YetiDenStructure.initialize();
    }
}
