/*
 * Runs per-player disease logic on a DiseaseData.State. tick builds exposure counters from nearby
 * livestock, players with flu and allergen contacts, sets illness bits once a counter reaches
 * NovemberRules.EXPOSURE_SECONDS, and then applies the symptoms of every bit held. consumed and
 * hurt change the same state after eating, drinking or being damaged, and infection and cure go
 * through DiseaseManager. miningFactor reads the state back as a multiplier.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.NovemberContent;

import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public final class NovemberDiseases {
    /**
     * A fixed id lets the modifier be removed and re-added without stacking.
     */
    private static final Identifier CORPSE_SPEED = ZenriVia.id("corpse_speed");

    private NovemberDiseases() {}

    public static boolean farmersFruit(ItemStack stack) {
        if (!SeasonsConfig.INSTANCE.farmersDelightIntegrationEnabled) return false;
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Only the listed paths under the farmersdelight namespace count, and the set is rebuilt
        // on every call.
        return id.getNamespace().equals("farmersdelight")
                && Set.of("tomato","fruit_salad","melon_juice","apple_cider","sweet_berry_cookie","sweet_berry_cheesecake","sweet_berry_cheesecake_slice").contains(id.getPath());
    }

    public static boolean mushrooms(ItemStack stack) {
        // Compares the path only, so an item with one of these paths in any namespace matches.
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        return id.equals("mushroom_stew") || id.equals("suspicious_stew") || id.equals("rabbit_stew")
                || id.equals("stuffed_potato") || id.equals("mushroom_rice");
    }

    public static void tick(ServerPlayer player, DiseaseData.State state, boolean protectedPlayer) {
        // Computes the nearby allergen mask; the other overload takes it precomputed.
        tick(player, state, protectedPlayer, AllergenContacts.nearby(player));
    }

    public static void tick(ServerPlayer player, DiseaseData.State state, boolean protectedPlayer, int nearbyMask) {
        boolean livestock = false;
        boolean mushrooms = (nearbyMask & DiseaseManager.MUSHROOMS) != 0;
        boolean wool = (nearbyMask & DiseaseManager.WOOL) != 0;
        boolean infectedNear = false;
        // Scans living entities within 4 blocks of the player's box, excluding the player; because
        // the flags are ORed, one match is enough.
        for (LivingEntity entity : player.level().getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(4), candidate -> candidate != player)) {
            String id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath();
            livestock |= Set.of("chicken", "pig", "cow", "horse").contains(id);
            if (SeasonsConfig.INSTANCE.playerFluInfectionEnabled && entity instanceof ServerPlayer other)
                infectedNear |= DiseaseManager.has(other, DiseaseManager.FLU);
        }

        // Protected players keep their counters frozen and gain no new illnesses, but still suffer
        // from ones they already have.
        if (!protectedPlayer) {
            boolean antiseptic = player.hasEffect(NovemberContent.antisepticEffect());
            // Antiseptic blocks flu gain. Without contact, a counter decays by 2 per call, so 180
            // reaches 0 after 90 calls.
            state.flu = NovemberRules.exposure(state.flu, (livestock || infectedNear) && !antiseptic);
            state.mushrooms = NovemberRules.exposure(state.mushrooms, mushrooms);
            state.wool = NovemberRules.exposure(state.wool, wool);
            // Illness bits are only set here, so moving away from contact does not cure.
            if (state.flu >= NovemberRules.EXPOSURE_SECONDS) state.illnesses |= DiseaseManager.FLU;
            if (state.mushrooms >= NovemberRules.EXPOSURE_SECONDS) state.illnesses |= DiseaseManager.MUSHROOMS;
            if (state.wool >= NovemberRules.EXPOSURE_SECONDS) state.illnesses |= DiseaseManager.WOOL;
        }

        if ((state.illnesses & DiseaseManager.FLU) != 0) {
            // Short 40-tick effects are renewed on every call and lapse once flu is gone.
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 40, 0, true, false));
            player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 0, true, false));
        }
        // Damage needs contact with the source of an illness already held, and contactCooldown at
        // 0; it is set to 3 after each hit.
        if (state.contactCooldown == 0 && (mushrooms && (state.illnesses & DiseaseManager.MUSHROOMS) != 0
                || wool && (state.illnesses & DiseaseManager.WOOL) != 0)) {
            player.hurtServer(player.level(), player.damageSources().magic(), 2);
            if (mushrooms) player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 100, 0, false, false));
            state.contactCooldown = 3;
        }

        if ((state.illnesses & DiseaseManager.CORPSE) != 0) {
            // Capped below Integer.MAX_VALUE so the increment cannot overflow to a negative value.
            state.corpseSeconds = Math.min(Integer.MAX_VALUE - 1, state.corpseSeconds + 1);
            // Stages rise every 300 counts up to 3; for example, 650 gives stage 2 and a -30%
            // speed multiplier.
            int stage = NovemberRules.corpseStage(state.corpseSeconds);
            AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
            if (speed != null) {
                // Removing first lets a stage change replace the modifier, and stage 0 leaves
                // none.
                speed.removeModifier(CORPSE_SPEED);
                if (stage > 0) speed.addTransientModifier(new AttributeModifier(
                        CORPSE_SPEED, -0.15 * stage, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            }
            // Deals damage on every 5th count and nausea on every 40th.
            if (state.corpseSeconds % 5 == 0) player.hurtServer(player.level(), player.damageSources().magic(), 1);
            if (state.corpseSeconds % 40 == 0) player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 120, 0, false, false, false));
        } else clearCorpseModifiers(player);
    }

    public static void clearCorpseModifiers(ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.removeModifier(CORPSE_SPEED);
    }

    public static float miningFactor(ServerPlayer player) {
        // Reads the stored state by UUID from the server-wide DiseaseData instead of taking a
        // state argument.
        DiseaseData.State state = DiseaseData.get(player.level().getServer()).player(player.getUUID());
        // Mining is halved only from stage 1, at 300 counts, onward.
        return (state.illnesses & DiseaseManager.CORPSE) != 0
                && state.corpseSeconds >= NovemberRules.CORPSE_STAGE_SECONDS ? 0.5f : 1f;
    }

    public static void consumed(ServerPlayer player, ItemStack stack, DiseaseData.State state) {
        if (stack.is(Items.MILK_BUCKET)) {
            if ((state.illnesses & DiseaseManager.MILK) != 0) {
                player.hurtServer(player.level(), player.damageSources().magic(), 4);
                player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 400, 0, false, false));
            } else if (++state.milk >= 10) DiseaseManager.infect(player, DiseaseManager.MILK);
        }

        if (stack.is(Items.POTION)) {
            PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
            // The short circuit means milkWater rises only for water bottles drunk while milk
            // illness is held, and the 10th bottle cures.
            if (contents != null && contents.is(Potions.WATER)
                    && (state.illnesses & DiseaseManager.MILK) != 0
                    && NovemberRules.milkCured(++state.milkWater))
                DiseaseManager.cureMask(player, DiseaseManager.MILK);
        }

        if (mushrooms(stack)) {
            if ((state.illnesses & DiseaseManager.MUSHROOMS) != 0) {
                player.hurtServer(player.level(), player.damageSources().magic(), 2);
                player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 100, 0, false, false));
            }
            // Damage is checked before the increase; each serving adds 20, so nine servings from 0
            // reach 180 and infect.
            state.mushrooms = Math.min(NovemberRules.EXPOSURE_SECONDS, state.mushrooms + 20);
            if (state.mushrooms >= NovemberRules.EXPOSURE_SECONDS) DiseaseManager.infect(player, DiseaseManager.MUSHROOMS);
        }
    }

    public static void hurt(ServerPlayer player, DamageSource source) {
        // Damage without an attacking entity is ignored.
        if (!SeasonsConfig.INSTANCE.diseasesEnabled || source.getEntity() == null) return;
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(source.getEntity().getType()).toString();
        // zombieInfection gives a 1% chance per hit when fed nextFloat.
        if (source.getEntity() instanceof Zombie && NovemberRules.zombieInfection(player.getRandom().nextFloat()))
            DiseaseManager.infect(player, DiseaseManager.CORPSE);

        // Continues only for an attacker from an active integration namespace that is also an
        // integrated insect or whose full id, namespace included, matches the pattern.
        if (!((id.startsWith("alexsmobs:") && SeasonalMobRules.isAlexIntegrationActive()) || ((id.startsWith("nekomasfixed:") || id.startsWith("necomafixed:")) && SeasonalMobRules.isNekomaIntegrationActive()))
                || !(SeasonalMobRules.isIntegratedInsect(source.getEntity().getType()) || id.matches(".*(mosquito|fly|ant|wasp|hornet|centipede|cockroach|termite).*")))
            return;
        DiseaseData data = DiseaseData.get(player.level().getServer());
        DiseaseData.State state = data.player(player.getUUID());
        // With insect illness already held, each further bite blinds for 200 ticks.
        if ((state.illnesses & DiseaseManager.INSECTS) != 0)
            player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 200, 0));
        // The fifth qualifying bite infects; setDirty is needed because this state is changed
        // outside tick.
        if (++state.bites >= 5) DiseaseManager.infect(player, DiseaseManager.INSECTS);
        data.setDirty();
    }
}
