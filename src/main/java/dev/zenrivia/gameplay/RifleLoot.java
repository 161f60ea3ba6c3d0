package dev.zenrivia.gameplay;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.RifleItems;
import dev.zenrivia.content.RifleState;
import dev.zenrivia.content.SeasonContent;

import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** Adds rifle items to generated chest loot. */
public final class RifleLoot {
	private RifleLoot() {}

	/** Shooting-range and village smith chests get a planned set of rifle loot;
	 *  other chests have a small chance of a single rifle part or an assembled rifle. */
	public static void chest(String table, RandomSource random, Consumer<ItemStack> add) {
		// With rifles switched off in the config, chests get nothing from this class.
		if (!SeasonsConfig.INSTANCE.riflesEnabled) return;
		boolean range = table.equals("the_seasons:chests/shooting_range"), depot = table.startsWith("minecraft:chests/village/") && (table.endsWith("weaponsmith") || table.endsWith("toolsmith") || table.endsWith("armorer"));
		if (range || depot) {
			// The rules take a java.util.Random, seeded from the chest's random so the outcome
			// follows the loot seed.
			var plan = RifleLootRules.chest(range, new Random(random.nextLong()));
			for (var name : plan.mandatory()) add.accept(new ItemStack(SeasonContent.ITEMS.get(name).get()));
			if (plan.scope()) add.accept(new ItemStack(RifleItems.SCOPE.get()));
			if (plan.magazine()) add.accept(new ItemStack(RifleItems.LARGE_MAGAZINE.get()));
			if (plan.rifle()) add.accept(RifleItems.assembled());
			if (plan.cartridges() > 0) add.accept(new ItemStack(RifleItems.CARTRIDGE.get(), plan.cartridges()));
			// Planned chests skip the chance rolls below.
			return;
		}
		// About 12% of vanilla chests get one of three parts, chosen evenly. The 0.5%
		// assembled-rifle roll is independent, so both can appear.
		if (table.startsWith("minecraft:chests/") && random.nextFloat() < .12f)
			add.accept(new ItemStack(RifleItems.part(new int[]{RifleState.FRAME, RifleState.STOCK, RifleState.BARREL}[random.nextInt(3)])));
		if (table.startsWith("minecraft:chests/") && random.nextFloat() < .005f) add.accept(RifleItems.assembled());
	}
}
