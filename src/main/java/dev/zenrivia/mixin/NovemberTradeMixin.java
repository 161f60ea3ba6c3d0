/*
 * Adds one-time rifle trades to weaponsmith villagers and one-time remedy trades to clerics
 * whenever a villager updates its trades. Two flags record whether each set has been rolled, and
 * they are saved and loaded with the villager's data so the offers are not added again after a
 * reload. The random rolls use the villager's own random source.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.content.RifleItems;
import dev.zenrivia.content.RifleState;
import dev.zenrivia.gameplay.RifleLootRules;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Villager.class)
abstract class NovemberTradeMixin {
    /**
     * Each flag is set before its rolls, so a villager whose rolls all fail is not rolled again.
     */
    @Unique private boolean zenriVia$novemberTrades;
    @Unique private boolean zenriVia$rifleTrades;

    @Unique private void rifleTrades(Villager villager) {
        // Nothing happens while rifles are disabled in the config or for non-weaponsmiths, and the
        // flag stays false. If rifles are turned on later, the next trade update still adds the
        // offers.
        if (zenriVia$rifleTrades || !SeasonsConfig.INSTANCE.riflesEnabled
                || !villager.getVillagerData().profession().is(VillagerProfession.WEAPONSMITH)) return;
        zenriVia$rifleTrades = true; RandomSource random = villager.getRandom();
        // A 5% chance of an assembled rifle costing 20 to 40 emeralds, since nextInt(21) gives 0
        // to 20.
        if (random.nextFloat() < .05F) villager.getOffers().add(new MerchantOffer(new ItemCost(Items.EMERALD, 20 + random.nextInt(21)), RifleItems.assembled(), 2, 20, .05F));
        // Each of the five entries is rolled on its own at 40%. The value 16 selects the large
        // magazine instead of a rifle part. Each price is 6 to 20 emeralds.
        for (int part: new int[]{RifleState.FRAME, RifleState.STOCK, RifleState.BARREL, RifleState.SCOPE, 16}) if (random.nextFloat() < .4F) {
            Item item = part == 16 ? RifleItems.LARGE_MAGAZINE.get() : RifleItems.part(part);
            villager.getOffers().add(new MerchantOffer(new ItemCost(Items.EMERALD, 6 + random.nextInt(15)), new ItemStack(item), 6, 8, .05F));
        }
        int ammo = RifleLootRules.tradeAmmunition(random.nextFloat(), random.nextInt(25), random.nextInt(15));
        // The cartridge offer is always added. Its price is (ammo + 5) / 6 with integer division
        // and a floor of 2. For example, 12 rounds give 17 / 6 = 2, and 30 rounds give 35 / 6 = 5.
        villager.getOffers().add(new MerchantOffer(new ItemCost(Items.EMERALD, Math.max(2, (ammo + 5) / 6)), new ItemStack(RifleItems.CARTRIDGE.get(), ammo), 12, 4, .05F));
    }

    @Inject(method = "updateTrades", at = @At("TAIL"))
    private void zenriVia$trades(ServerLevel level, CallbackInfo ci) {
        // The rifle trades are tried for every villager before the cleric check, so the early
        // return below does not skip them.
        rifleTrades((Villager)(Object)this);
        Villager villager = (Villager)(Object)this;
        if (zenriVia$novemberTrades || !villager.getVillagerData().profession().is(VillagerProfession.CLERIC)) return;
        zenriVia$novemberTrades = true;
        // Mint and antiseptic offers are rolled on their own, at 50% and 30%.
        if (villager.getRandom().nextFloat() < 0.5F) villager.getOffers().add(new MerchantOffer(new ItemCost(Items.EMERALD, 2), new ItemStack(NovemberContent.MINT.get(), 2), 12, 2, 0.05F));
        if (villager.getRandom().nextFloat() < 0.3F) villager.getOffers().add(new MerchantOffer(new ItemCost(Items.EMERALD, 6), new ItemStack(NovemberContent.ANTISEPTIC.get()), 6, 4, 0.05F));
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void zenriVia$save(ValueOutput output, CallbackInfo ci) {
        output.putBoolean("the_seasons_november_trades", zenriVia$novemberTrades);
        output.putBoolean("the_seasons_rifle_trades", zenriVia$rifleTrades);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void zenriVia$load(ValueInput input, CallbackInfo ci) {
        // Saves without these keys read as false, so such villagers receive the trades at their
        // next trade update.
        zenriVia$rifleTrades = input.getBooleanOr("the_seasons_rifle_trades", false);
        zenriVia$novemberTrades = input.getBooleanOr("the_seasons_november_trades", false);
    }
}
