// Stand-in for Minecraft: net.minecraft.world.phys.shapes.CollisionContext, only the members this mod uses.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() { return EMPTY; }
    static CollisionContext of(Entity entity) { return new CollisionContext() { @Override public Entity entity() { return entity; } }; }
    default Entity entity() { return null; }
}
