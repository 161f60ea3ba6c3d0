// Stand-in for Minecraft: net.minecraft.world.entity.npc.villager.VillagerData, only the members this mod uses.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;

public record VillagerData(Holder<VillagerType> type, Holder<VillagerProfession> profession, int level) {
    public VillagerData withType(Holder<VillagerType> type) { return new VillagerData(type, profession, level); }
    public VillagerData withProfession(Holder<VillagerProfession> profession) { return new VillagerData(type, profession, level); }
    public VillagerData withLevel(int level) { return new VillagerData(type, profession, level); }
}
