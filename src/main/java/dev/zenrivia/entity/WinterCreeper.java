package dev.zenrivia.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

/**
 * A creeper of the snow. Its stun, aftermath and shards come from WinterCreeperEffects, its
 * attributes from NovemberAttributesMixin.
 */
public final class WinterCreeper extends Creeper {
    public WinterCreeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }
}
