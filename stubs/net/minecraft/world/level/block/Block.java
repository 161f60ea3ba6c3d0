// Stand-in for Minecraft: net.minecraft.world.level.block.Block, only the members this mod uses.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_INVISIBLE = 4, UPDATE_IMMEDIATE = 8, UPDATE_KNOWN_SHAPE = 16,
            UPDATE_SUPPRESS_DROPS = 32, UPDATE_MOVE_BY_PISTON = 64, UPDATE_NONE = 4, UPDATE_ALL = 3, UPDATE_ALL_IMMEDIATE = 11;
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private static final Map<BlockState, Integer> STATE_ID_MAP = new IdentityHashMap<>();
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    @Override protected Block asBlock() { return this; }
    @Override protected MapCodec<? extends Block> codec() { return CODEC; }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }
    public final BlockState defaultBlockState() { return defaultBlockState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    /**
     * This stub only returns the state, while Minecraft also spawns break effects and emits a
     * block-destroy game event.
     */
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { return state; }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, net.minecraft.world.entity.LivingEntity placer, ItemStack stack) {}
    public void animateTick(BlockState state, Level level, BlockPos pos, net.minecraft.util.RandomSource random) {}
    public SoundType getSoundType(BlockState state) { return soundType; }
    public float getFriction() { return properties.effectiveFriction(); }
    public float getExplosionResistance() { return explosionResistance; }
    public boolean builtInTags(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isInTag(tag, this); }
    @Override public Item asItem() { return Item.byBlock(this); }
    public String getDescriptionId() { return properties.effectiveDescriptionId(); }
    public Component getName() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { Identifier id = BuiltInRegistries.BLOCK.getKey(this); return "Block{" + (id != null ? id : properties.id() != null ? properties.id().identifier() : "unregistered") + "}"; }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0); }
    public static VoxelShape column(double size, double minY, double maxY) { return column(size, size, minY, maxY); }
    public static VoxelShape column(double sizeX, double sizeZ, double minY, double maxY) { return box(8 - sizeX / 2, minY, 8 - sizeZ / 2, 8 + sizeX / 2, maxY, 8 + sizeZ / 2); }
    public static VoxelShape cube(double size) { return column(size, 8 - size / 2, 8 + size / 2); }
    public static boolean isShapeFullBlock(VoxelShape shape) { return Shapes.block().equals(shape); }
    /**
     * This stub spawns the item at the exact block center, with no random offset, no block-drop
     * game-rule check and no pickup delay, unlike Minecraft.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide() || stack.isEmpty()) return;
        ItemEntity item = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
        level.addFreshEntity(item);
    }
    /**
     * This stub drops one stack of the block's own item, while Minecraft rolls the block's loot
     * table.
     */
    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        Item item = state.getBlock().asItem();
        if (item != null && !state.isAir()) popResource(level, pos, new ItemStack(item));
    }
    /**
     * This stub hands out IDs on first request, in call order, instead of fixing them at bootstrap
     * as Minecraft does, so one state can get different numbers across runs; a null state gives 0
     * in both.
     */
    public static synchronized int getId(BlockState state) {
        if (state == null) return 0;
        return STATE_ID_MAP.computeIfAbsent(state, s -> { STATE_IDS.add(s); return STATE_IDS.size() - 1; });
    }
    public static synchronized BlockState stateById(int id) { return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : Blocks.AIR.defaultBlockState(); }

    public static String stateToString(BlockState state) {
        StringBuilder out = new StringBuilder(String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock())));
        if (!state.getValues().isEmpty()) {
            out.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet()) {
                if (!first) out.append(',');
                out.append(e.getKey().getName()).append('=').append(e.getKey().valueName(e.getValue()));
                first = false;
            }
            out.append(']');
        }
        return out.toString();
    }
    public static BlockState parseState(String text) {
        int bracket = text.indexOf('[');
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(bracket < 0 ? text : text.substring(0, bracket)));
        if (block == null) throw new IllegalArgumentException("Unknown block " + text);
        BlockState state = block.defaultBlockState();
        if (bracket >= 0) for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            String[] kv = pair.split("=", 2);
            Property<?> property = block.getStateDefinition().getProperty(kv[0]);
            if (property != null && kv.length == 2) state = withParsed(state, property, kv[1]);
        }
        return state;
    }
    private static <T extends Comparable<T>> BlockState withParsed(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }
}
