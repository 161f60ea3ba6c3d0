// Stand-in for Minecraft: net.minecraft.world.entity.monster.Enemy, only the members this mod uses.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
