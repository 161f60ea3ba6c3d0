// Stand-in for Minecraft: net.minecraft.world.flag.FeatureFlagSet, only the members this mod uses.
package net.minecraft.world.flag;

import java.util.Set;

public record FeatureFlagSet(Set<String> flags) {
    public static FeatureFlagSet of(String... flags) { return new FeatureFlagSet(Set.of(flags)); }
    public boolean contains(String flag) { return flags.contains(flag); }
}
