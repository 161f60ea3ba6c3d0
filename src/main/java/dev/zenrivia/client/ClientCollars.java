/*
 * Queues collar colours received for entity ids and applies them on client ticks once the entity
 * is a ColoredAnimal. An entry is dropped after 200 ticks of waiting, and all entries are dropped
 * when there is no level.
 */
package dev.zenrivia.client;

import dev.zenrivia.content.ColoredAnimal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public final class ClientCollars {
   // Entity id -> {collar colour, remaining ticks to wait for the entity}
   private static final Map<Integer, int[]> PENDING = new HashMap<>();

   public static void receive(int animalId, int rgb) {
      // A repeat for the same id replaces the colour and restarts the wait.
      PENDING.put(animalId, new int[]{rgb, 200});
   }

   public static void reset() {
      PENDING.clear();
   }

   public static void tick(Minecraft client) {
      if (client.level == null) {
         reset();
      } else {
         Iterator<Map.Entry<Integer, int[]>> iterator = PENDING.entrySet().iterator();

         while (iterator.hasNext()) {
            Map.Entry<Integer, int[]> entry = iterator.next();
            Entity entity = client.level.getEntity(entry.getKey());
            if (entity instanceof ColoredAnimal pet) {
               pet.zenriVia$collar(entry.getValue()[0]);
               iterator.remove();
            } else if (--entry.getValue()[1] <= 0) {
               iterator.remove();
            }
         }
      }
   }
}
