// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRendererProvider, only the members this mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        public Context() { }
    }
}
