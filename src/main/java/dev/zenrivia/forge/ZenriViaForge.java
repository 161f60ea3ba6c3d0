/*
 * Forge entry point: runs the shared initialization, then platform registration with the mod
 * loading context, and runs client setup only on the physical client.
 */
package dev.zenrivia.forge;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.platform.Platform;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("the_seasons")
public final class ZenriViaForge {
    public ZenriViaForge(FMLJavaModLoadingContext context) {
        ZenriVia.initialize();
        Platform.register(context);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ZenriViaForgeClient.initialize(context);
        }
    }
}
