// Stand-in for NeoForge/FML: net.neoforged.fml.loading.FMLEnvironment, only the members this mod uses.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    private static Dist dist = Dist.DEDICATED_SERVER;

    public static Dist getDist() { return dist; }
    public static void setDist(Dist value) { dist = value; }
}
