/*
 * Rolls rifle chest contents and ammunition counts from plain floats, ints and a RandomGenerator.
 * chest draws its values in a fixed order, so a generator seeded the same way gives the same Loot.
 */
package dev.zenrivia.gameplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.random.RandomGenerator;

/** Rifle loot rolls, kept independent of Minecraft's random and item APIs. */
public final class RifleLootRules {
	private RifleLootRules() {}

	/**
	 * Long range: roll under .65 gives 6 plus lowerRoll mod 30, 6 to 35; under .95 gives 36 to 45;
	 * otherwise none. Short range uses .40 and .65, with 2 to 35.
	 */
	public static int ammunition(boolean longRange, float roll, int lowerRoll, int upperRoll) {
		if (roll < (longRange ? .65f : .40f)) return (longRange ? 6 : 2) + Math.floorMod(lowerRoll, longRange ? 30 : 34);
		if (roll < (longRange ? .95f : .65f)) return 36 + Math.floorMod(upperRoll, 10);
		return 0;
	}

	public record Loot(List<String> mandatory, boolean scope, boolean magazine, boolean rifle, int cartridges) {}

	public static Loot chest(boolean range, RandomGenerator random) {
		var pieces = new ArrayList<>(List.of("rifle_frame", "rifle_stock", "rifle_barrel"));
		Collections.shuffle(pieces, new Random(random.nextLong()));
		int missing = random.nextFloat() < .20f ? 2 : 1;
		return new Loot(List.copyOf(pieces.subList(0, missing)), random.nextFloat() < .20f,
			random.nextFloat() < .20f, random.nextFloat() < (range ? .05f : .02f),
			ammunition(range, random.nextFloat(), random.nextInt(34), random.nextInt(10)));
	}

	public static boolean room(float roll) { return roll < .80f; }

	public static int tradeAmmunition(float weight, int low, int high) {
		return weight < .70f ? 6 + Math.floorMod(low, 25) : 31 + Math.floorMod(high, 15);
	}
}
