/*
 * Registers particle providers for samovar smoke and the seasonal particle types by reflection on
 * the particle resources object passed in. For each type it walks that object's class chain and
 * takes the first method whose parameters are a ParticleType and an interface declaring a
 * one-argument SpriteSet method. It hands that method a dynamic proxy of the interface. The proxy
 * returns the vanilla smoke provider for smoke. For the other types it returns a second proxy
 * ParticleProvider that builds FootprintParticle or SeasonalParticle from the creation arguments.
 * Failure to find or call such a method throws IllegalStateException.
 */
package dev.zenrivia.client;

import dev.zenrivia.content.NovemberContent;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SmokeParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleType;

public final class SamovarParticles {
    private SamovarParticles() {
    }

    /**
     * Only the samovar smoke type uses the vanilla smoke provider; the other seven types use the
     * custom particle classes.
     */
    public static void register(Object resources) {
        register(resources, NovemberContent.SAMOVAR_SMOKE.get(), true);
        register(resources, NovemberContent.AUTUMN_YELLOW_LEAF.get(), false);
        register(resources, NovemberContent.AUTUMN_ORANGE_LEAF.get(), false);
        register(resources, NovemberContent.AUTUMN_RED_LEAF.get(), false);
        register(resources, NovemberContent.WIND.get(), false);
        register(resources, NovemberContent.SAND_GRAIN.get(), false);
        register(resources, NovemberContent.FOOTPRINT.get(), false);
        register(resources, NovemberContent.LEAF_DRIP.get(), false);
    }

    private static void register(Object resources, ParticleType<?> type, boolean smoke) {
        // Superclasses are searched too, since the registration method may be declared above the
        // runtime class.
        for (Class<?> owner = resources.getClass(); owner != null; owner = owner.getSuperclass()) {
            for (Method method : owner.getDeclaredMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters.length != 2
                        || parameters[0] != ParticleType.class
                        || !parameters[1].isInterface()) {
                    continue;
                }
                boolean spriteFactory = false;
                // The second parameter qualifies if any declared method takes exactly one
                // SpriteSet.
                for (Method factory : parameters[1].getDeclaredMethods()) {
                    if (factory.getParameterCount() == 1
                            && factory.getParameterTypes()[0] == SpriteSet.class) {
                        spriteFactory = true;
                    }
                }
                if (!spriteFactory) {
                    continue;
                }
                try {
                    Object provider = Proxy.newProxyInstance(parameters[1].getClassLoader(), new Class<?>[]{parameters[1]},
                            (proxy, called, args) -> {
                                // Object methods are answered locally so the proxy behaves in maps
                                // and logs; any other Object method returns null.
                                if (called.getDeclaringClass() == Object.class) {
                                    return switch (called.getName()) {
                                        case "toString" -> "The Seasons samovar smoke factory";
                                        case "hashCode" -> System.identityHashCode(proxy);
                                        case "equals" -> proxy == args[0];
                                        default -> null;
                                    };
                                }
                                // Any non-Object call on the factory interface is treated as the
                                // sprite-factory call, with args[0] as the sprite set.
                                if (smoke) {
                                    return new SmokeParticle.Provider((SpriteSet) args[0]);
                                }
                                SpriteSet sprites = (SpriteSet) args[0];
                                return Proxy.newProxyInstance(ParticleProvider.class.getClassLoader(),
                                        new Class<?>[]{ParticleProvider.class}, (p, m, values) -> {
                                            // Creation calls need at least eight arguments, with
                                            // values[1] as the level and values[2] to values[7] as
                                            // boxed doubles; shorter calls yield no particle.
                                            if (values == null || values.length < 8) {
                                                return null;
                                            }
                                            if (type == NovemberContent.FOOTPRINT.get()) {
                                                // Footprints read only values[2] through values[6].
                                                return new FootprintParticle((ClientLevel) values[1],
                                                        (Double) values[2], (Double) values[3], (Double) values[4],
                                                        (Double) values[5], (Double) values[6], sprites);
                                            }
                                            // The two booleans tell SeasonalParticle whether this
                                            // is the wind type or the sand grain type.
                                            return new SeasonalParticle((ClientLevel) values[1],
                                                    (Double) values[2], (Double) values[3], (Double) values[4],
                                                    (Double) values[5], (Double) values[6], (Double) values[7], sprites,
                                                    type == NovemberContent.WIND.get(),
                                                    type == NovemberContent.SAND_GRAIN.get());
                                        });
                            });
                    // Access is forced because the matching method need not be public. The return
                    // ends the search after the first successful registration.
                    method.setAccessible(true);
                    method.invoke(resources, type, provider);
                    return;
                } catch (ReflectiveOperationException failure) {
                    throw new IllegalStateException("Cannot register samovar smoke", failure);
                }
            }
        }
        // Reached only when no class in the chain declares a matching method.
        throw new IllegalStateException("Minecraft sprite particle registration was not found");
    }
}
