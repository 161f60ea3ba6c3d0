/*
 * Keeps snow coverage updates received for entity ids until that entity exists on the client, then
 * applies them through SnowCovered. An update not applied within about 100 client ticks is
 * dropped.
 */
package dev.zenrivia.client;

import dev.zenrivia.gameplay.SnowCovered;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public final class ClientMobSnow {
    private static final Map<Integer, Update> pending = new ConcurrentHashMap<>();
    private static volatile int ticks;

    public static void receive(int id, int coverage) {
        // Clearing everything once past 4096 entries bounds memory; a newer update for the same id
        // replaces the older one.
        if (pending.size() > 4096) {
            pending.clear();
        }
        pending.put(id, new Update(coverage, ticks + 100));
    }

    public static void tick(Minecraft client) {
        ticks++;
        if (client.level == null) {
            // With no level loaded, pending updates are cleared and the tick counter restarts.
            reset();
            return;
        }
        // Apply an update once its entity exists on this client; drop it when it expires.
        pending.entrySet().removeIf(entry -> {
            Entity entity = client.level.getEntity(entry.getKey());
            if (entity instanceof SnowCovered covered) {
                covered.zenriVia$snow(entry.getValue().coverage());
                return true;
            }
            return entry.getValue().expires() < ticks;
        });
    }

    public static void reset() {
        pending.clear();
        ticks = 0;
    }

    private ClientMobSnow() {
    }

    private record Update(int coverage, int expires) {
    }
}
