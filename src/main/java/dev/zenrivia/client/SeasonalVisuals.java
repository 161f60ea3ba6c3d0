/*
 * Drives client-only seasonal effects from two entry points. tick spawns snow, sand, wind and
 * falling-leaf particles around the local player on each unpaused tick, and render paints
 * full-screen tints, a sand haze and a compass wind readout. The static sand value is the only
 * state the two share: tick eases it toward 1 during a sandstorm and toward 0 otherwise, and
 * render turns it into overlay alpha. The storm predicates read the global client instance, so
 * they return false whenever no level or player is loaded.
 */
package dev.zenrivia.client;

import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.gameplay.SnowWeather;
import dev.zenrivia.gameplay.WindWeather;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class SeasonalVisuals {
	/**
	 * Smoothed sandstorm intensity between 0 and 1. It is reset to 0 when no world is loaded, so
	 * the next world does not start with a leftover haze.
	 */
	private static float sand;

	private SeasonalVisuals() {}

	public static void tick(Minecraft client) {
		if (client.level == null || client.player == null) {
			sand = 0;
			return;
		}
		// Returning here while paused freezes both particle spawning and the easing of sand.
		if (client.isPaused()) return;
		SeasonsConfig config = SeasonsConfig.INSTANCE;
		ClientLevel level = client.level;
		LocalPlayer player = client.player;
		// Checks the block above the player's feet, so any roof overhead counts as indoors and
		// suppresses storm and gust particles.
		boolean outdoors = level.canSeeSky(player.blockPosition().above());
		boolean storm = sandstorm();
		boolean blizzard = snowstorm();
		float blizzardStrength = SnowWeather.strength(level, player.blockPosition());
		// This runs before the seasons and overworld check below, so blizzard particles depend
		// only on what SnowWeather reports.
		if (blizzard && outdoors) {
			// The count scales with strength: at 0.5, round(9) gives 9 flakes per tick. They spawn
			// in an 18 by 9 by 18 box from 3 below to 6 above eye level and drift downwind.
			for (int i = 0; i < Math.round(18 * blizzardStrength); i++) {
				level.addParticle(ParticleTypes.SNOWFLAKE, player.getX() + level.getRandom().nextDouble() * 18 - 9,
						player.getEyeY() + level.getRandom().nextDouble() * 9 - 3,
						player.getZ() + level.getRandom().nextDouble() * 18 - 9,
						0.2 * blizzardStrength * Math.cos(ClientWindHandler.angle()), -0.06,
						0.2 * blizzardStrength * Math.sin(ClientWindHandler.angle()));
			}
		}
		// Exponential easing closes 8% of the gap each tick: from 0 a storm lifts sand to 0.08,
		// then about 0.154, and to about half after 8 ticks.
		sand += ((storm ? 1 : 0) - sand) * 0.08f;
		// The easing sits above this return, so the haze still fades after leaving the overworld
		// or turning seasons off.
		if (!config.seasonsEnabled || !level.dimension().equals(Level.OVERWORLD)) return;
		RandomSource random = level.getRandom();
		float angle = ClientWindHandler.angle();
		if (storm && outdoors) {
			Vec3 look = player.getLookAngle();
			// Grains spawn in an 8 by 4 by 8 box centred 3 blocks ahead along the horizontal part
			// of the look vector, so they stream across the view.
			for (int i = 0; i < 8; i++) {
				level.addParticle(NovemberContent.SAND_GRAIN.get(),
						player.getX() + look.x * 3 + random.nextDouble() * 8 - 4, player.getEyeY() + random.nextDouble() * 4 - 2,
						player.getZ() + look.z * 3 + random.nextDouble() * 8 - 4, Math.cos(angle) * 0.25, -0.01, Math.sin(angle) * 0.25);
			}
		}
		// Gusts are evaluated once every 20 game ticks, and only while no sandstorm is running.
		if (!storm && config.windEnabled && ClientWindHandler.strength() > 0 && outdoors && level.getGameTime() % 20 == 0) {
			int cx = Math.floorDiv(player.blockPosition().getX(), 16);
			int cz = Math.floorDiv(player.blockPosition().getZ(), 16);
			long step = level.getGameTime() / 20;
			// Deterministic per-chunk hash decides where wind gusts appear around the player
			for (int gx = cx - 1; gx <= cx + 1; gx++) {
				for (int gz = cz - 1; gz <= cz + 1; gz++) {
					// Mixing the chunk coordinates with the 20-tick step gives each chunk a new
					// but repeatable roll per step, and the modulo-3 test passes roughly one roll
					// in three.
					long hash = gx * 341873128712L ^ gz * 132897987541L ^ step * 42317861L;
					hash ^= hash >>> 23;
					if (Math.floorMod(hash, 3) != 0) continue;
					// An offset of 4 plus 0 to 7 keeps the gust within blocks 4 to 11 of its
					// chunk.
					int x = gx * 16 + 4 + Math.floorMod(hash >>> 8, 8);
					int z = gz * 16 + 4 + Math.floorMod(hash >>> 16, 8);
					int ground = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
					// Gusts sit 5.4 to 7.3 blocks above the surface; for example a hash slice of
					// 13 gives ground + 6.7. They show only when 5 to 20 blocks above the player's
					// feet and in an empty block.
					double y = ground + 5.4 + Math.floorMod(hash >>> 24, 20) / 10.0;
					if (y < player.getY() + 5 || y > player.getY() + 20) continue;
					if (level.isEmptyBlock(BlockPos.containing(x, y, z))) {
						level.addParticle(NovemberContent.WIND.get(), x + 0.5, y, z + 0.5,
								Math.cos(angle) * 0.15, 0, Math.sin(angle) * 0.15);
					}
				}
			}
		}
		SeasonSnapshot snapshot = ClientSeasonState.snapshot(level);
		// A null snapshot means no season data yet, so no leaves fall.
		if (!config.fallingLeavesEnabled || snapshot == null || snapshot.season() != Season.AUTUMN) return;
		for (int i = 0; i < 8; i++) {
			// Eight random blocks per tick are sampled in a 25 by 15 by 25 region from the feet
			// upward. A leaf needs an empty block beneath it to drop from.
			BlockPos pos = player.blockPosition().offset(random.nextInt(25) - 12, random.nextInt(15), random.nextInt(25) - 12);
			BlockState leaves = level.getBlockState(pos);
			if (!leaves.is(BlockTags.LEAVES) || !level.isEmptyBlock(pos.below()) || !config.foliageColorsEnabled) continue;
			BlockPos origin = SeasonalLeafModels.findTreeOrigin(level, pos, leaves);
			// Coverage uses noise keyed to the tree origin rather than the leaf block, so a tree
			// is either in or out of the coverage as a whole.
			if (!SeasonalLeafModels.seasonalFoliage(snapshot, leaves, level.getBiome(origin)) ||
					SeasonalLeafModels.treeNoise(origin, SeasonalLeafModels.COVERAGE_SALT) >= SeasonalLeafModels.textureCoverage(snapshot) ||
					!seasonalLeaves(leaves)) continue;
			String phase = SeasonalLeafModels.phase(snapshot, origin);
			// A null or "winter" phase drops nothing, and any phase other than yellow or red falls
			// back to orange.
			if (phase == null || phase.equals("winter")) continue;
			SimpleParticleType type = switch (phase) {
				case "yellow" -> NovemberContent.AUTUMN_YELLOW_LEAF.get();
				case "red" -> NovemberContent.AUTUMN_RED_LEAF.get();
				default -> NovemberContent.AUTUMN_ORANGE_LEAF.get();
			};
			level.addParticle(type, pos.getX() + random.nextDouble(), pos.getY() - 0.05, pos.getZ() + random.nextDouble(),
					Math.cos(angle) * ClientWindHandler.strength(), -0.025, Math.sin(angle) * ClientWindHandler.strength());
		}
	}

	/**
	 * Only these seven vanilla leaf blocks take part; other members of the leaves tag never do.
	 */
	public static boolean seasonalLeaves(BlockState state) {
		return state.is(Blocks.OAK_LEAVES) || state.is(Blocks.DARK_OAK_LEAVES) || state.is(Blocks.BIRCH_LEAVES) ||
				state.is(Blocks.ACACIA_LEAVES) || state.is(Blocks.SPRUCE_LEAVES) || state.is(Blocks.JUNGLE_LEAVES) ||
				state.is(Blocks.MANGROVE_LEAVES);
	}

	/**
	 * True only with seasons and foliage colors on, in autumn, for one of the listed leaf blocks
	 * with seasonal foliage in its biome. The coverage threshold is applied only while falling
	 * leaves are enabled; otherwise every such leaf passes.
	 */
	public static boolean replaceVanillaLeaves(Level level, BlockPos pos) {
		SeasonsConfig config = SeasonsConfig.INSTANCE;
		SeasonSnapshot snapshot = ClientSeasonState.snapshot(level);
		return config.seasonsEnabled && config.foliageColorsEnabled && snapshot != null &&
				snapshot.season() == Season.AUTUMN && seasonalLeaves(level.getBlockState(pos)) &&
				SeasonalLeafModels.seasonalFoliage(snapshot, level.getBlockState(pos), level.getBiome(pos)) &&
				(!config.fallingLeavesEnabled || SeasonalLeafModels.treeNoise(SeasonalLeafModels.findTreeOrigin(Minecraft.getInstance().level, pos,
						level.getBlockState(pos)), SeasonalLeafModels.COVERAGE_SALT) < SeasonalLeafModels.textureCoverage(snapshot));
	}

	public static boolean snowstorm() {
		Minecraft client = Minecraft.getInstance();
		return client.level != null && client.player != null && SnowWeather.storm(client.level, client.player.blockPosition());
	}

	public static float snowstormStrength() {
		Minecraft client = Minecraft.getInstance();
		return client.level == null || client.player == null ? 0 : SnowWeather.strength(client.level, client.player.blockPosition());
	}

	public static boolean anyStorm() {
		return sandstorm() || snowstorm();
	}

	/**
	 * Unlike snowstorm, this requires the seasons and sandstorm switches, the overworld, rain and
	 * a desert position.
	 */
	public static boolean sandstorm() {
		Minecraft client = Minecraft.getInstance();
		return client.level != null && client.player != null && SeasonsConfig.INSTANCE.seasonsEnabled &&
				SeasonsConfig.INSTANCE.sandstormsEnabled && client.level.dimension().equals(Level.OVERWORLD) &&
				ClientWindHandler.raining(client.level) && WindWeather.desert(client.level, client.player.blockPosition());
	}

	/**
	 * Layers are drawn in order: season tint, then sand haze over it, then the compass wind text.
	 */
	public static void render(GuiGraphicsExtractor graphics) {
		Minecraft client = Minecraft.getInstance();
		if (client.level == null || client.player == null || client.gui.hud.isHidden() ||
				!SeasonsConfig.INSTANCE.seasonsEnabled || !client.level.dimension().equals(Level.OVERWORLD)) {
			return;
		}
		int color = 0;
		if (!anyStorm() && SeasonsConfig.INSTANCE.seasonalScreenTintsEnabled) {
			SeasonSnapshot snapshot = ClientSeasonState.snapshot(client.level);
			if (snapshot != null) {
				color = switch (snapshot.season()) {
					// Winter tint is skipped in deserts. Colours are ARGB with alpha 0x24, about
					// 14% opacity.
					case WINTER -> WindWeather.desert(client.level, client.player.blockPosition()) ? 0 : 0x24BFD9ED;
					case AUTUMN -> 0x24C3834D;
					default -> 0;
				};
			}
		}
		if (color != 0) graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), color);
		if (SeasonsConfig.INSTANCE.stormScreenEffectsEnabled && sand > 0.01f) {
			// Alpha is sand times 45, truncated: a full storm gives 45 of 255 and sand 0.5 gives
			// 22. Values of 0.01 or less are not drawn.
			graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), (int) (sand * 45) << 24 | 0xCFA76C);
		}
		if (ClientWindHandler.strength() > 0 &&
				(client.player.getMainHandItem().is(Items.COMPASS) || client.player.getOffhandItem().is(Items.COMPASS))) {
			// The angle is divided into 45-degree sectors and rounded, for example π/2 gives 2.
			// floorMod wraps the rest, so -π/4 gives 7.
			int direction = Math.floorMod(Math.round(ClientWindHandler.angle() / ((float) Math.PI / 4)), 8);
			Component label = Component.translatable("hud.the_seasons.wind",
					Component.translatable("direction.the_seasons." + direction));
			graphics.text(client.font, label, graphics.guiWidth() / 2 - 90, graphics.guiHeight() - 65, 0xFFEAD9B2, true);
		}
	}
}
