// Stand-in for Minecraft: net.minecraft.world.item.SpawnEggItem, only the members this mod uses.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(Properties properties) { super(properties); this.type = properties.spawnEgg; }

    public EntityType<?> getType() { return type; }
}
