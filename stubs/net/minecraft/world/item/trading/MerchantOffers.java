// Stand-in for Minecraft: net.minecraft.world.item.trading.MerchantOffers, only the members this mod uses.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {
}
