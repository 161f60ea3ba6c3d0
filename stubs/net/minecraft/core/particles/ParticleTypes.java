// Stand-in for Minecraft: net.minecraft.core.particles.ParticleTypes, only the members this mod uses.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    private ParticleTypes() {}
    public static final SimpleParticleType CRIT = register("crit");
    public static final ParticleType<ItemParticleOption> ITEM = Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace("item"), new ParticleType<ItemParticleOption>(false) {});
    public static final SimpleParticleType SNOWFLAKE = register("snowflake");
    public static final SimpleParticleType RAIN = register("rain");
    /**
     * A plain simple type here; Minecraft's carries a color option.
     */
    public static final SimpleParticleType TINTED_LEAVES = register("tinted_leaves");
    private static SimpleParticleType register(String name) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(name), new SimpleParticleType(false)); }
}
