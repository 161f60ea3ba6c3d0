// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageType, only the members this mod uses.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
    public DamageType(String msgId) { this(msgId, 0.1f); }
}
