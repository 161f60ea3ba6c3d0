/*
 * Builds two kinds of den in the world. The bear den comes from a run-length encoded JSON template
 * on the classpath, which is decoded once per name into relative positions and block states and
 * then cached. Placement checks every target cell before it writes any, then carves a fixed tunnel
 * and chamber and adds honey blocks. The yeti cave uses a game structure template placed with a
 * random rotation and mirror. Both paths use transform, so offsets given relative to the den turn
 * and mirror the same way the blocks do.
 */
package dev.zenrivia.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.zenrivia.ZenriVia;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class DenTemplates {
	/**
	 * One decoded template block; pos is relative to the template origin, before any turn or
	 * mirror.
	 */
	private record Cell(BlockPos pos, BlockState state) {}

	/**
	 * Decoded templates by name, filled lazily and never cleared; it is only touched inside the
	 * synchronized load.
	 */
	private static final Map<String, List<Cell>> CACHE = new HashMap<>();

	private DenTemplates() {}

	/**
	 * Because computeIfAbsent stores nothing when its function throws, a missing or malformed
	 * template fails again on every call instead of being cached.
	 */
	private static synchronized List<Cell> load(String name) {
		return CACHE.computeIfAbsent(name, key -> {
			try (InputStream stream = DenTemplates.class.getResourceAsStream("/data/the_seasons/den_templates/" + key + ".json")) {
				if (stream == null) throw new IllegalStateException("Missing den template: " + key);
				JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
				// Palette entries are indexed in file order; a property the block does not define,
				// or a value it cannot parse, is skipped rather than rejected.
				List<BlockState> palette = new ArrayList<>();
				for (JsonElement element : json.getAsJsonArray("palette")) {
					JsonObject entry = element.getAsJsonObject();
					BlockState state = block(entry.get("Name").getAsString()).defaultBlockState();
					if (entry.has("Properties")) for (Map.Entry<String, JsonElement> property : entry.getAsJsonObject("Properties").entrySet()) {
						Property<?> definition = state.getBlock().getStateDefinition().getProperty(property.getKey());
						if (definition != null) state = setProperty(state, definition, property.getValue().getAsString());
					}
					palette.add(state);
				}
				JsonArray size = json.getAsJsonArray("size");
				JsonArray min = json.getAsJsonArray("min");
				int sx = size.get(0).getAsInt(), sy = size.get(1).getAsInt(), sz = size.get(2).getAsInt();
				// index counts cells across all runs, so each run continues where the previous one
				// stopped.
				int index = 0;
				List<Cell> cells = new ArrayList<>();
				for (JsonElement element : json.getAsJsonArray("runs")) {
					// Each run is [palette index, count] and repeats one state count times.
					JsonArray run = element.getAsJsonArray();
					BlockState state = palette.get(run.get(0).getAsInt());
					// Cells fill x fastest, then z, then y: with sx = 3 and sz = 2, index 7 gives
					// x = 7 % 3 = 1, z = (7 / 3) % 2 = 0 and y = 7 / 6 = 1, each added to min.
					for (int i = run.get(1).getAsInt(); i > 0; i--, index++)
						cells.add(new Cell(new BlockPos(min.get(0).getAsInt() + index % sx, min.get(1).getAsInt() + index / (sx * sz), min.get(2).getAsInt() + (index / sx) % sz), state));
				}
				// The runs must cover the box exactly, so a short or overlong file throws instead
				// of placing a partial den.
				if (index != sx * sy * sz) throw new IllegalStateException("Invalid den volume: " + key);
				return List.copyOf(cells);
			} catch (IOException exception) {
				throw new IllegalStateException("Cannot read den template: " + key, exception);
			}
		});
	}

	/**
	 * The type parameter ties the property to its value type so setValue compiles from a wildcard.
	 */
	private static <T extends Comparable<T>> BlockState setProperty(BlockState state, Property<T> property, String value) {
		return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
	}

	/**
	 * Only these names are accepted; any other block in a template throws while loading.
	 */
	private static Block block(String name) {
		return switch (name) {
			case "minecraft:air" -> Blocks.AIR;
			case "minecraft:structure_void" -> Blocks.STRUCTURE_VOID;
			case "minecraft:stone" -> Blocks.STONE;
			case "minecraft:dirt" -> Blocks.DIRT;
			case "minecraft:coarse_dirt" -> Blocks.COARSE_DIRT;
			case "minecraft:grass_block" -> Blocks.GRASS_BLOCK;
			case "minecraft:gravel" -> Blocks.GRAVEL;
			case "minecraft:snow" -> Blocks.SNOW;
			case "minecraft:snow_block" -> Blocks.SNOW_BLOCK;
			case "minecraft:powder_snow" -> Blocks.POWDER_SNOW;
			case "minecraft:ice" -> Blocks.ICE;
			case "minecraft:packed_ice" -> Blocks.PACKED_ICE;
			case "minecraft:blue_ice" -> Blocks.BLUE_ICE;
			case "minecraft:honey_block" -> Blocks.HONEY_BLOCK;
			case "minecraft:honeycomb_block" -> Blocks.HONEYCOMB_BLOCK;
			case "minecraft:short_grass" -> Blocks.SHORT_GRASS;
			case "minecraft:coal_ore" -> Blocks.COAL_ORE;
			case "minecraft:skeleton_skull" -> Blocks.SKELETON_SKULL;
			default -> throw new IllegalStateException("Unsupported authored den block: " + name);
		};
	}

	/**
	 * Negates x for the mirror first, then applies each quarter turn as (x, z) to (-z, x), the
	 * same order and direction used for block states and the structure settings. Example: (1, 0,
	 * 2) with one turn becomes (-2, 0, 1); mirrored, it becomes (-1, 0, 2) and then (-2, 0, -1). y
	 * never changes.
	 */
	public static BlockPos transform(BlockPos pos, int turns, boolean mirror) {
		int x = mirror ? -pos.getX() : pos.getX(), z = pos.getZ();
		for (int i = 0; i < turns; i++) {
			int previous = x;
			x = -z;
			z = previous;
		}
		return new BlockPos(x, pos.getY(), z);
	}

	/**
	 * The first loop checks every cell before the second writes any, so the den is placed whole or
	 * not at all; turns must be 0 to 3 to index Rotation.
	 */
	private static boolean place(LevelAccessor level, String name, BlockPos origin, int turns, boolean mirror, RandomSource random) {
		List<Cell> cells = load(name);
		Rotation rotation = Rotation.values()[turns];
		for (Cell cell : cells) {
			BlockPos pos = origin.offset(transform(cell.pos, turns, mirror));
			if ((pos.getY() <= level.getMinY() || pos.getY() >= level.getMaxY()) || level.getBlockEntity(pos) != null || !level.getFluidState(pos).isEmpty()) return false;
		}
		for (Cell cell : cells) {
			BlockPos pos = origin.offset(transform(cell.pos, turns, mirror));
			BlockState state = cell.state;
			// Mirroring before rotating matches transform, so facing properties follow the
			// positions.
			if (mirror) state = state.mirror(Mirror.FRONT_BACK);
			state = state.rotate(rotation);
			if (name.equals("yeti")) {
				if (state.is(Blocks.ICE) || state.is(Blocks.PACKED_ICE) || state.is(Blocks.BLUE_ICE))
					state = switch (random.nextInt(5)) {
						case 0 -> Blocks.BLUE_ICE.defaultBlockState();
						case 1, 2 -> Blocks.PACKED_ICE.defaultBlockState();
						default -> Blocks.ICE.defaultBlockState();
					};
				else if (state.is(Blocks.POWDER_SNOW) && random.nextInt(5) == 0) state = Blocks.PACKED_ICE.defaultBlockState();
			}
			// UPDATE_CLIENTS syncs the change to clients without neighbour updates.
			level.setBlock(pos, state, Block.UPDATE_CLIENTS);
		}
		return true;
	}

	/**
	 * Uses no turn or mirror, so template positions are plain offsets from den. The box x -4 to 4,
	 * y -2 to 8, z -10 to 4 contains every block that prepareBearEntrance and the honey blocks
	 * write, and it must be loaded, so any failed check returns false before the world changes.
	 */
	public static boolean placeBear(ServerLevel level, BlockPos den) {
		for (BlockPos pos : BlockPos.betweenClosed(den.offset(-4, -2, -10), den.offset(4, 8, 4)))
			if (!level.isLoaded(pos) || level.getBlockEntity(pos) != null || !level.getFluidState(pos).isEmpty()) return false;
		if (!place(level, "bear", den, 0, false, level.getRandom())) return false;
		prepareBearEntrance(level, den);
		level.setBlock(den.offset(2, 0, 1), Blocks.HONEYCOMB_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
		level.setBlock(den.offset(2, 1, 0), Blocks.HONEY_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
		level.setBlock(den.offset(-1, 0, 3), Blocks.HONEYCOMB_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
		return true;
	}

	/**
	 * The tunnel centre line at y 1, z -2 to -4, inside the straight part that prepareBearEntrance
	 * clears.
	 */
	public static List<BlockPos> bearEntranceBlocks(BlockPos den) {
		return List.of(den.offset(0, 1, -2), den.offset(0, 1, -3), den.offset(0, 1, -4));
	}

	/**
	 * Overwrites blocks without any of the checks placeBear makes. The straight part runs from z
	 * -1 to -4 and is three wide, with a coarse dirt floor at y -1, air at y 0 to 2, a dirt and
	 * grass roof at y 3 and 4, and dirt walls at x -2 and 2.
	 */
	public static void prepareBearEntrance(ServerLevel level, BlockPos den) {
		for (int z = -1; z >= -4; z--) {
			for (int x = -1; x <= 1; x++) {
				level.setBlock(den.offset(x, -1, z), Blocks.COARSE_DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
				for (int y = 0; y < 3; y++) level.setBlock(den.offset(x, y, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
				level.setBlock(den.offset(x, 3, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
				level.setBlock(den.offset(x, 4, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
			}
			for (int x : new int[] { -2, 2 }) for (int y = -1; y <= 3; y++)
				level.setBlock(den.offset(x, y, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
		}
		// The ramp continues from z -5 to -10 with floor = max(0, depth - 2): depths 1 and 2 stay
		// at y 0, then the floor climbs one per step to y 4, with five blocks of air cleared above
		// each floor cell.
		for (int depth = 1; depth <= 6; depth++) for (int x = -1; x <= 1; x++) {
			int z = -4 - depth, floor = Math.max(0, depth - 2);
			level.setBlock(den.offset(x, floor - 1, z), Blocks.COARSE_DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
			for (int y = floor; y <= floor + 4; y++) level.setBlock(den.offset(x, y, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
		}
		// Hollows a 3 by 3 by 3 chamber at z 0 to 2 behind the tunnel.
		for (int x = -1; x <= 1; x++) for (int z = 0; z <= 2; z++) for (int y = 0; y <= 2; y++)
			level.setBlock(den.offset(x, y, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
		for (int z = 0; z <= 2; z++) for (int y = 0; y <= 3; y++) level.setBlock(den.offset(-2, y, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
		// Roofs the chamber at y 3 only where it is air, so existing roof blocks stay.
		for (int x = -1; x <= 1; x++) for (int z = 0; z <= 2; z++)
			if (level.getBlockState(den.offset(x, 3, z)).isAir()) level.setBlock(den.offset(x, 3, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
		for (BlockPos pos : bearEntranceBlocks(den)) level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
	}

	/**
	 * World positions returned after a successful yeti cave placement.
	 */
	public record YetiCave(BlockPos home, BlockPos entrance) {}

	public static BlockPos placeYeti(LevelAccessor level, BlockPos surface, RandomSource random) {
		YetiCave cave = placeYetiCave(level, surface, random);
		return cave == null ? null : cave.home();
	}

	/**
	 * Returns null when level is not a ServerLevelAccessor, when a cell of the turned template
	 * bounds is outside the build height or holds a block entity or fluid, or when placeInWorld
	 * reports failure.
	 */
	public static YetiCave placeYetiCave(LevelAccessor level, BlockPos surface, RandomSource random) {
		if (level instanceof ServerLevelAccessor server) {
			int turns = random.nextInt(4);
			boolean mirror = random.nextBoolean();
			StructureTemplate template = server.getLevel().getStructureTemplateManager().getOrCreate(ZenriVia.id("yeti_den_authored"));
			StructurePlaceSettings settings = new StructurePlaceSettings().setRotation(Rotation.values()[turns]).setMirror(mirror ? Mirror.FRONT_BACK : Mirror.NONE).setIgnoreEntities(true);
			// The corner is (-10, -12, -10) turned like the blocks, so template cell p lands at
			// surface plus transform(p - (10, 12, 10)), and surface sits at template position (10,
			// 12, 10) under every rotation and mirror.
			BlockPos corner = surface.offset(transform(new BlockPos(-10, -12, -10), turns, mirror));
			BoundingBox bounds = template.getBoundingBox(settings, corner);
			for (BlockPos pos : BlockPos.betweenClosed(bounds.minX(), bounds.minY(), bounds.minZ(), bounds.maxX(), bounds.maxY(), bounds.maxZ()))
				if ((pos.getY() <= level.getMinY() || pos.getY() >= level.getMaxY()) || level.getBlockEntity(pos) != null || !level.getFluidState(pos).isEmpty()) return null;
			if (!template.placeInWorld(server, corner, corner, settings, random, Block.UPDATE_CLIENTS)) return null;
			// home and entrance are fixed template offsets from surface, turned the same way as
			// the blocks.
			return new YetiCave(surface.offset(transform(new BlockPos(-2, -6, 4), turns, mirror)), surface.offset(transform(new BlockPos(4, 0, -4), turns, mirror)));
		}
		return null;
	}
}
