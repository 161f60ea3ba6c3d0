/*
 * Gives each cleric villager one coin toss for an extra trade: three emeralds for two aloe, with
 * 12 uses, 2 xp and a 0.05 price multiplier. The toss is appended after updateTrades runs. A
 * per-villager flag records that the toss happened, and the flag is written to and read back from
 * the villager's save data, so reloading a world grants no new roll.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.SeasonContent;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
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
abstract class ClericAloeTradeMixin {
    @Unique
    private boolean zenriVia$aloeRolled;

    @Inject(method = "updateTrades", at = @At("TAIL"))
    private void zenriVia$trade(ServerLevel level, CallbackInfo ci) {
        Villager villager = (Villager) (Object) this;
        // The flag is set only for clerics, so a villager that becomes a cleric later still gets
        // its roll.
        if (zenriVia$aloeRolled || !villager.getVillagerData().profession().is(VillagerProfession.CLERIC)) return;
        // Set before the toss, so a losing roll is final too.
        zenriVia$aloeRolled = true;
        if (villager.getRandom().nextBoolean()) {
            villager.getOffers().add(new MerchantOffer(new ItemCost(Items.EMERALD, 3), new ItemStack(SeasonContent.ALOE.get(), 2), 12, 2, 0.05F));
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void zenriVia$save(ValueOutput output, CallbackInfo ci) {
        output.putBoolean("the_seasons_aloe_rolled", zenriVia$aloeRolled);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void zenriVia$load(ValueInput input, CallbackInfo ci) {
        // Villagers saved without the key load as not rolled.
        zenriVia$aloeRolled = input.getBooleanOr("the_seasons_aloe_rolled", false);
    }
}
