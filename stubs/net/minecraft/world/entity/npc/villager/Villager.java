// Stand-in for Minecraft: net.minecraft.world.entity.npc.villager.Villager, only the members this mod uses.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Villager extends AgeableMob {
    private VillagerData villagerData;
    private MerchantOffers offers;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        villagerData = new VillagerData(BuiltInRegistries.<VillagerType>byKey(Registries.VILLAGER_TYPE).getOrThrow(VillagerType.PLAINS),
                BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(VillagerProfession.NONE), 1);
    }
    public static AttributeSupplier.Builder createAttributes() { return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5); }
    public VillagerData getVillagerData() { return villagerData; }
    public void setVillagerData(VillagerData data) { if (data.profession() != villagerData.profession()) offers = null; villagerData = data; }
    /**
     * Off a server level this gives an empty list and caches it, where Minecraft throws instead.
     */
    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            if (level() instanceof ServerLevel server) updateTrades(server);
        }
        return offers;
    }
    public void setOffers(MerchantOffers offers) { this.offers = offers; }
    /**
     * Adds no trades here; Minecraft fills offers from the profession's trade table.
     */
    protected void updateTrades(ServerLevel level) {}
    @Override protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); }
    @Override protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); }
}
