// Stand-in for Minecraft: net.minecraft.world.item.alchemy.Potions, only the members this mod uses.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public class Potions {
    /**
     * Built with no effects, unlike the game's potions, whose getEffects list their effects.
     */
    public static final Holder<Potion> WATER = register(new Potion("water"));
    public static final Holder<Potion> POISON = register(new Potion("poison"));
    public static final Holder<Potion> LONG_POISON = register(new Potion("poison"));
    public static final Holder<Potion> STRONG_POISON = register(new Potion("poison"));

    private static Holder<Potion> register(Potion potion) { return Holder.direct(potion); }
}
