// Stand-in for Minecraft: net.minecraft.world.item.trading.TradeSet, only the members this mod uses.
package net.minecraft.world.item.trading;

public class TradeSet {
}
