/*
 * Advances illness for each player on every tick call. Rain, heat and allergen exposure are turned
 * into illness bits, effects and damage are applied, November illnesses are handed to
 * NovemberDiseases, and the mask is sent to the client. Other entry points handle eating,
 * medicine, forced infection, targeted cures, reconnection and death. All of them read and write
 * the same DiseaseData.State and mark it dirty. Sending is deduplicated through LAST_SENT, a
 * per-player fingerprint of mask, discovered and cured. reconnect, died and clearCache drop
 * entries from it so that the next send goes out.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.MedicineItem;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.item.ModItems;
import dev.zenrivia.network.SeasonNetwork;
import dev.zenrivia.platform.Platform;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;

public final class DiseaseManager {
    /**
     * These values equal the DiseaseKind masks (1 << ordinal) and must stay in step with that
     * enum's order.
     */
    public static final int COLD = 1, HEAT = 2, FLOWERS = 4, HONEY = 8, FRUIT = 16;
    public static final int FLU = 32, INSECTS = 64, MILK = 128, MUSHROOMS = 256;
    public static final int WOOL = 512, CORPSE = 1024;
    /**
     * This cache is held in memory only and is never saved.
     */
    private static final Map<UUID, Integer> LAST_SENT = new HashMap<>();

    private DiseaseManager() {
    }

    private static DiseaseData data(ServerPlayer player) {
        return DiseaseData.get(player.level().getServer());
    }

    public static boolean hotBiome(ServerPlayer player) {
        var biome = player.level().getBiome(player.blockPosition());
        return biome.is(BiomeTags.IS_BADLANDS) || biome.is(BiomeTags.IS_SAVANNA)
                || biome.is(Identifier.withDefaultNamespace("desert"));
    }

    /** Immune after a cure, or guarded by any core beacon. */
    private static boolean immune(ServerPlayer player, DiseaseData.State state) {
        return player.level().getServer().overworld().getGameTime() < state.immunityUntil
                || CoreBeaconManager.protects(player, false);
    }

    public static boolean heatRisk(boolean heatSeason, boolean hotBiome, boolean coldBiome,
                                   boolean sunshine, boolean protectedByClothes) {
        // All four must hold: not a cold biome, sunshine, heat season or a hot biome, and no full
        // summer set.
        return !coldBiome && sunshine && (heatSeason || hotBiome) && !protectedByClothes;
    }

    /**
     * Counts consecutive raining calls, capped at MAX_VALUE - 1 so that previous + 1 cannot
     * overflow. Any dry or immune call resets it to 0.
     */
    public static int rainSeconds(boolean raining, boolean immune, int previous) {
        return raining && !immune ? Math.min(Integer.MAX_VALUE - 1, previous + 1) : 0;
    }

    /**
     * Cold is certain at 1200. From 600 on, only every 60th value rolls, with a 10% chance. For
     * example, 660 with a roll of 0.05 gives true, while 661 gives false.
     */
    public static boolean rainColdRisk(int seconds, float roll) {
        return seconds >= 1200 || (seconds >= 600 && seconds % 60 == 0 && roll < 0.10F);
    }

    /**
     * The counter gains 1 per call, or 6 next to ice, capped at 180. With ice, 30 calls reach the
     * cure value. Leaving full submersion resets it to 0.
     */
    public static int coolingSeconds(boolean fullySubmerged, boolean adjacentIce, int previous) {
        return fullySubmerged ? Math.min(180, previous + (adjacentIce ? 6 : 1)) : 0;
    }

    public static void tick(ServerPlayer player, SeasonSnapshot snapshot) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        // When diseases do not apply, only the cold counter and the corpse modifiers are cleared.
        // Sending 0 clears the client display, and all other saved state is kept.
        if (!config.seasonsEnabled || !config.diseasesEnabled || player.isCreative() || player.isSpectator()) {
            NovemberDiseases.clearCorpseModifiers(player);
            DiseaseData inactiveData = data(player);
            inactiveData.player(player.getUUID()).cold = 0;
            inactiveData.setDirty();
            send(player, 0);
            return;
        }
        DiseaseData data = data(player);
        DiseaseData.State state = data.player(player.getUUID());
        // Bits for disabled illnesses are removed first. The same masking is repeated near the
        // end, because NovemberDiseases.tick can set bits again.
        state.illnesses &= NovemberRules.enabledMask(config);
        boolean immune = immune(player, state);

        if (config.temperatureEnabled) {
            state.cold = rainSeconds(player.level().isRainingAt(player.blockPosition()), immune, state.cold);
            // When immune, rainSeconds has already returned 0, so this roll cannot infect an
            // immune player.
            if (rainColdRisk(state.cold, player.level().getRandom().nextFloat())) state.illnesses |= COLD;
            if (!immune && (player.isFullyFrozen() || player.hasEffect(NovemberContent.holder(NovemberContent.FREEZING_EFFECT)))) {
                state.illnesses |= COLD;
            }

            BlockPos pos = player.blockPosition();
            Biome biome = player.level().getBiome(pos).value();
            boolean coldBiome = biome.getBaseTemperature() < 0.5F;
            // Time of day is the overworld clock modulo one 24000-tick day.
            long time = Math.floorMod(player.level().getOverworldClockTime(), 24_000L);
            boolean sunshine = HeatRules.sunnyDay(time, player.level().isRaining(), player.level().isThundering())
                    && player.level().canSeeSky(pos) && !player.isInWater();
            // Counts how many of the four armour slots hold any summer-set piece. Protection needs
            // all four.
            int summerPieces = 0;
            for (EquipmentSlot slot : new EquipmentSlot[]{
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
                if (ModItems.SUMMER_SET.stream().anyMatch(piece ->
                        player.getItemBySlot(slot).is(piece.get()))) summerPieces++;
            boolean heat = !CoreBeaconManager.heatProtection(player) && config.heatEnabled
                    && heatRisk(HeatRules.heatSeason(snapshot), hotBiome(player), coldBiome, sunshine,
                    config.summerClothingEnabled && summerPieces == 4);
            // The heat counter rises by 1 per risky call and otherwise falls by 4, never below 0.
            // It takes 180 calls to catch HEAT, and a count of 100 decays to 0 in 25 calls.
            state.heat = heat && !immune ? state.heat + 1 : Math.max(0, state.heat - 4);
            if (heat && !immune && state.heat >= 180) state.illnesses |= HEAT;
        }
        if (!config.temperatureEnabled) {
            state.cold = 0;
            state.heat = 0;
        }

        // The contact mask uses the same bits as FLOWERS, HONEY and FRUIT.
        int contacts = AllergenContacts.nearby(player);
        boolean flowerContact = (contacts & FLOWERS) != 0;
        boolean honeyContact = (contacts & HONEY) != 0;
        boolean fruitContact = (contacts & FRUIT) != 0;
        // Exposure builds only in March while not immune. In other months the counters stay
        // frozen.
        if (snapshot.month() == Month.MARCH && !immune) {
            state.flowers = exposure(state.flowers, flowerContact);
            state.honey = exposure(state.honey, honeyContact);
            state.fruit = exposure(state.fruit, fruitContact);
            if (state.flowers >= 60) state.illnesses |= FLOWERS;
            if (state.honey >= 60) state.illnesses |= HONEY;
            if (state.fruit >= 60) state.illnesses |= FRUIT;
        }
        // Once damage sets the cooldown to 3, the next three calls count it down to 0, so contact
        // damage repeats every third call. consumed() shares this cooldown.
        if (state.contactCooldown > 0) state.contactCooldown--;
        if (state.contactCooldown == 0 && ((flowerContact && (state.illnesses & FLOWERS) != 0)
                || (honeyContact && (state.illnesses & HONEY) != 0) || (fruitContact && (state.illnesses & FRUIT) != 0))) {
            player.hurtServer(player.level(), player.damageSources().magic(), 3F);
            state.contactCooldown = 3;
        }

        if ((state.illnesses & COLD) != 0 && config.temperatureEnabled) {
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 40, 1, true, false));
            player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 0, true, false));
        }
        if ((state.illnesses & HEAT) != 0) {
            boolean submerged = player.isInWater() && player.isEyeInFluid(FluidTags.WATER);
            boolean ice = false;
            if (submerged) {
                // Checks the blocks from below the feet to above the head. Any water block among
                // them with ice on one of its six sides counts as icy.
                for (BlockPos water : BlockPos.betweenClosed(player.blockPosition().below(),
                        player.blockPosition().above())) {
                    if (!player.level().getFluidState(water).is(FluidTags.WATER)) continue;
                    for (Direction direction : Direction.values())
                        if (player.level().getBlockState(water.relative(direction)).is(BlockTags.ICE)) ice = true;
                }
            }
            state.water = coolingSeconds(submerged, ice, state.water);
            // Reaching 180 hands off to cureMask, which records HEAT as cured, resets the counters
            // and sends the new mask.
            if (state.water >= 180) {
                cureMask(player, HEAT);
                state.heat = 0;
                state.water = 0;
            } else if (config.temperatureEnabled) {
                // The weaker Weakness is added only when COLD is not already applying amplifier 1.
                if ((state.illnesses & COLD) == 0)
                    player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 40, 0, true, false));
                // There is a 1 in 20 chance per call of a 120-tick Nausea effect.
                if (player.level().getRandom().nextInt(20) == 0)
                    player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 120, 0, true, false));
            }
        }
        NovemberDiseases.tick(player, state, immune, contacts);
        state.illnesses &= NovemberRules.enabledMask(config);
        // discovered only ever gains bits here, so past illnesses stay known.
        state.discovered |= state.illnesses;
        send(player, state.illnesses);
        data.setDirty();
    }

    /**
     * Contact adds 1 up to 60, and no contact removes 2 down to 0. Sixty straight calls of contact
     * from 0 reach the threshold.
     */
    private static int exposure(int previous, boolean contact) {
        return contact ? Math.min(60, previous + 1) : Math.max(0, previous - 2);
    }

    public static boolean fruit(ItemStack stack) {
        return stack.is(Items.SWEET_BERRIES) || stack.is(Items.GLOW_BERRIES) || stack.is(Items.APPLE)
                || stack.is(Items.GOLDEN_APPLE) || stack.is(Items.ENCHANTED_GOLDEN_APPLE)
                || stack.is(Items.MELON_SLICE) || stack.is(Items.CHORUS_FRUIT) || NovemberDiseases.farmersFruit(stack);
    }

    /**
     * Eating can hurt an already allergic player. In March it also adds 20 exposure, so three
     * honey bottles or fruits from 0 reach 60 and cause the allergy.
     */
    public static void consumed(ServerPlayer player, ItemStack stack) {
        if (!SeasonsConfig.INSTANCE.seasonsEnabled || !SeasonsConfig.INSTANCE.diseasesEnabled
                || player.isCreative() || player.isSpectator()) return;
        DiseaseData data = data(player);
        DiseaseData.State state = data.player(player.getUUID());
        NovemberDiseases.consumed(player, stack, state);
        // Honey takes precedence over fruit. Any other food gives 0, so the damage check below is
        // false.
        int allergy = stack.is(Items.HONEY_BOTTLE) ? HONEY : fruit(stack) ? FRUIT : 0;
        if ((state.illnesses & allergy) != 0 && state.contactCooldown == 0) {
            player.hurtServer(player.level(), player.damageSources().magic(), 3F);
            state.contactCooldown = 3;
        }
        if (SeasonCalendar.current(player.level().getServer()).month() == Month.MARCH
                && !immune(player, state)) {
            if (allergy == HONEY) {
                state.honey = Math.min(60, state.honey + 20);
                if (state.honey == 60) state.illnesses |= HONEY;
            }
            if (allergy == FRUIT) {
                state.fruit = Math.min(60, state.fruit + 20);
                if (state.fruit == 60) state.illnesses |= FRUIT;
            }
        }
        data.setDirty();
    }

    /**
     * COLD, ALLERGY (honey and fruit) and FLOWERS clear their bits and counters, and other kinds
     * clear nothing. Every kind still records the bits that went off as cured and grants 1200 game
     * ticks of immunity.
     */
    public static void cure(ServerPlayer player, MedicineItem.Kind kind) {
        DiseaseData data = data(player);
        DiseaseData.State state = data.player(player.getUUID());
        int before = state.illnesses;
        switch (kind) {
            case COLD -> {
                state.illnesses &= ~COLD;
                state.cold = 0;
            }
            case ALLERGY -> {
                state.illnesses &= ~(HONEY | FRUIT);
                state.honey = 0;
                state.fruit = 0;
            }
            case FLOWERS -> {
                state.illnesses &= ~FLOWERS;
                state.flowers = 0;
            }
            default -> {}
        }
        state.cured |= before & ~state.illnesses;
        state.immunityUntil = player.level().getServer().overworld().getGameTime() + 1200L;
        data.setDirty();
        send(player, state.illnesses);
    }

    private static void send(ServerPlayer player, int mask) {
        DiseaseData.State state = data(player).player(player.getUUID());
        // The fingerprint folds the mask, discovered and cured into one int. A send happens only
        // when it differs from the last one stored for this player.
        int fingerprint = Objects.hash(mask, state.discovered, state.cured);
        Integer last = LAST_SENT.put(player.getUUID(), fingerprint);
        // A null value means nothing has been sent since the entry was dropped, so the packet
        // always goes out. The packet is also skipped when the client cannot receive it.
        if (last == null || last != fingerprint)
            if (Platform.canSend(player, SeasonNetwork.Health.TYPE))
                Platform.send(player, new SeasonNetwork.Health(mask, state.discovered, state.cured));
    }

    public static boolean has(ServerPlayer player, int mask) {
        return (data(player).player(player.getUUID()).illnesses & mask) != 0;
    }

    /**
     * Disabled illnesses are removed, and Flu is blocked by the antiseptic effect.
     * protects(player, false) leaves only CORPSE, and protects(player, true) then removes CORPSE.
     * Whatever is left is added to both illnesses and discovered.
     */
    public static void infect(ServerPlayer player, int mask) {
        if (!SeasonsConfig.INSTANCE.seasonsEnabled || player.isCreative() || player.isSpectator()) return;
        DiseaseData data = data(player);
        DiseaseData.State state = data.player(player.getUUID());
        mask &= NovemberRules.enabledMask(SeasonsConfig.INSTANCE);
        if ((mask & FLU) != 0 && player.hasEffect(NovemberContent.antisepticEffect())) mask &= ~FLU;
        if (CoreBeaconManager.protects(player, false)) mask &= CORPSE;
        if (CoreBeaconManager.protects(player, true)) mask &= ~CORPSE;
        state.illnesses |= mask;
        state.discovered |= mask;
        data.setDirty();
        send(player, state.illnesses);
    }

    /**
     * Only bits that were actually active are recorded as cured. The related counters are reset
     * even for illnesses that were not present.
     */
    public static void cureMask(ServerPlayer player, int mask) {
        DiseaseData data = data(player);
        DiseaseData.State state = data.player(player.getUUID());
        state.cured |= state.illnesses & mask;
        state.illnesses &= ~mask;
        if ((mask & COLD) != 0) state.cold = 0;
        if ((mask & HEAT) != 0) {
            state.heat = 0;
            state.water = 0;
        }
        if ((mask & FLU) != 0) state.flu = 0;
        if ((mask & INSECTS) != 0) state.bites = 0;
        if ((mask & MUSHROOMS) != 0) state.mushrooms = 0;
        if ((mask & WOOL) != 0) state.wool = 0;
        if ((mask & CORPSE) != 0) {
            state.corpseSeconds = 0;
            NovemberDiseases.clearCorpseModifiers(player);
        }
        if ((mask & MILK) != 0) {
            state.milk = 0;
            state.milkWater = 0;
        }
        data.setDirty();
        send(player, state.illnesses);
    }

    /**
     * Dropping the cache entry forces a full send on the next tick, and the rain counter restarts.
     */
    public static void reconnect(ServerPlayer player) {
        LAST_SENT.remove(player.getUUID());
        DiseaseData data = data(player);
        DiseaseData.State state = data.player(player.getUUID());
        state.cold = 0;
        data.setDirty();
    }

    /**
     * Death clears everything except discovered and cured. The State must be fetched again after
     * reset, because the old object is no longer stored.
     */
    public static void died(ServerPlayer player) {
        DiseaseData data = data(player);
        DiseaseData.State state = data.player(player.getUUID());
        int known = state.discovered;
        int cured = state.cured;
        data.reset(player.getUUID());
        state = data.player(player.getUUID());
        state.discovered = known;
        state.cured = cured;
        data.setDirty();
        LAST_SENT.remove(player.getUUID());
    }

    public static void clearCache() {
        LAST_SENT.clear();
    }
}
