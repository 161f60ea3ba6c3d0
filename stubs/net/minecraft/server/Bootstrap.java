// Stand-in for Minecraft: net.minecraft.server.Bootstrap, only the members this mod uses.
package net.minecraft.server;

public final class Bootstrap {
    private static volatile boolean done;
    private static final String[] HOLDERS = {
        "net.minecraft.core.component.DataComponents", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.sounds.SoundEvents",
        "net.minecraft.world.level.material.Fluids", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
        "net.minecraft.world.level.block.entity.BlockEntityTypes", "net.minecraft.world.level.gameevent.GameEvent",
        "net.minecraft.world.effect.MobEffects", "net.minecraft.world.item.alchemy.Potions", "net.minecraft.world.entity.EntityTypes",
        "net.minecraft.world.entity.ai.village.poi.PoiTypes", "net.minecraft.world.entity.npc.villager.VillagerType",
        "net.minecraft.world.entity.npc.villager.VillagerProfession", "net.minecraft.world.level.biome.Biomes",
        "net.minecraft.world.item.CreativeModeTabs", "net.minecraft.world.inventory.MenuType", "net.minecraft.world.item.crafting.RecipeSerializer"
    };
    private Bootstrap() {}
    /**
     * This only loads the listed holder classes and skips any not found, whereas Minecraft's
     * bootstrap also sets up the built-in registries.
     */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String name : HOLDERS) {
            try { Class.forName(name, true, Bootstrap.class.getClassLoader()); } catch (ClassNotFoundException ignored) {}
        }
    }
}
