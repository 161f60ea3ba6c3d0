// Stand-in for Minecraft: net.minecraft.world.level.block.state.BlockBehaviour, only the members this mod uses.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.Optional;
import java.util.function.ToIntFunction;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final boolean isRandomlyTicking;
    protected final SoundType soundType;
    protected final float explosionResistance;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.isRandomlyTicking = properties.isRandomlyTicking;
        this.soundType = properties.soundType;
        this.explosionResistance = properties.explosionResistance;
    }

    public Properties properties() { return properties; }
    protected abstract Block asBlock();
    protected abstract MapCodec<? extends Block> codec();
    /**
     * Minecraft's simpleCodec reads and writes the block properties; this one encodes nothing and
     * decodes every block with default Properties.of().
     */
    protected static <B extends Block> MapCodec<B> simpleCodec(java.util.function.Function<Properties, B> factory) { return MapCodec.unit(() -> factory.apply(Properties.of())); }

    protected boolean isRandomlyTicking(BlockState state) { return isRandomlyTicking; }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {}
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.TRY_WITH_EMPTY_HAND; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return state.isAir() ? Shapes.empty() : Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return hasCollision ? state.getShape(level, pos) : Shapes.empty(); }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) { return state; }
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) { return state.canBeReplaced() && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(asBlock().asItem())); }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
    protected BlockState mirror(BlockState state, Mirror mirror) { return state; }
    /**
     * Always 1, so every block breaks in one tick here; Minecraft derives progress from destroy
     * time, the player's mining speed and whether the correct tool is used.
     */
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) { return 1.0F; }

    public enum OffsetType { NONE, XZ, XYZ }

    public static class Properties {
        boolean hasCollision = true, canOcclude = true, isRandomlyTicking, replaceable, forceSolidOff, forceSolidOn, liquid, isAir, requiresCorrectToolForDrops, ignitedByLava, noLootTable;
        float destroyTime, explosionResistance, friction = 0.6F, speedFactor = 1.0F, jumpFactor = 1.0F;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        OffsetType offsetType = OffsetType.NONE;
        ResourceKey<Block> id;
        String descriptionId;
        Optional<ResourceKey<LootTable>> lootTable = Optional.empty();

        private Properties() {}
        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(BlockBehaviour block) { Properties p = ofLegacyCopy(block); p.lootTable = block.properties.lootTable; return p; }
        public static Properties ofLegacyCopy(BlockBehaviour block) {
            Properties o = block.properties, p = new Properties();
            p.hasCollision = o.hasCollision; p.canOcclude = o.canOcclude; p.isRandomlyTicking = o.isRandomlyTicking; p.replaceable = o.replaceable;
            p.forceSolidOff = o.forceSolidOff; p.forceSolidOn = o.forceSolidOn; p.liquid = o.liquid; p.isAir = o.isAir;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops; p.ignitedByLava = o.ignitedByLava; p.destroyTime = o.destroyTime;
            p.explosionResistance = o.explosionResistance; p.friction = o.friction; p.speedFactor = o.speedFactor; p.jumpFactor = o.jumpFactor;
            p.soundType = o.soundType; p.lightEmission = o.lightEmission; p.offsetType = o.offsetType;
            return p;
        }
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public ResourceKey<Block> id() { return id; }
        public Properties noCollision() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties instabreak() { return strength(0.0F); }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties strength(float destroy, float resistance) { destroyTime = destroy; explosionResistance = Math.max(0.0F, resistance); return this; }
        public Properties destroyTime(float time) { destroyTime = time; return this; }
        public Properties explosionResistance(float resistance) { explosionResistance = Math.max(0.0F, resistance); return this; }
        public Properties randomTicks() { isRandomlyTicking = true; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        public Properties sound(SoundType sound) { soundType = sound; return this; }
        public Properties friction(float value) { friction = value; return this; }
        public Properties speedFactor(float value) { speedFactor = value; return this; }
        public Properties jumpFactor(float value) { jumpFactor = value; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties forceSolidOff() { forceSolidOff = true; return this; }
        public Properties forceSolidOn() { forceSolidOn = true; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties ignitedByLava() { ignitedByLava = true; return this; }
        public Properties noLootTable() { noLootTable = true; lootTable = Optional.empty(); return this; }
        public Properties offsetType(OffsetType type) { offsetType = type; return this; }
        public Properties overrideDescription(String key) { descriptionId = key; return this; }
        public Properties overrideLootTable(Optional<ResourceKey<LootTable>> table) { lootTable = table; return this; }
        public float effectiveFriction() { return friction; }
        /**
         * A missing id yields a fixed key or no drops here, where Minecraft throws because the
         * block id is not set.
         */
        public String effectiveDescriptionId() { return descriptionId != null ? descriptionId : id == null ? "block.unregistered" : id.identifier().toLanguageKey("block"); }
        public Optional<ResourceKey<LootTable>> effectiveDrops() { return lootTable.isPresent() || noLootTable || id == null ? lootTable : Optional.of(ResourceKey.create(net.minecraft.core.registries.Registries.LOOT_TABLE, id.identifier().withPrefix("blocks/"))); }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
        protected abstract BlockState asState();
        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean is(TagKey<Block> tag) { return owner.builtInTags(tag); }
        public boolean is(net.minecraft.core.Holder<Block> holder) { return holder.value() == owner; }
        public boolean isAir() { return owner.properties().isAir; }
        public boolean canBeReplaced() { return owner.properties().replaceable; }
        public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced(asState(), context); }
        public boolean liquid() { return owner.properties().liquid; }
        public boolean ignitedByLava() { return owner.properties().ignitedByLava; }
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }
        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
        public boolean canOcclude() { return owner.properties().canOcclude; }
        public int getLightEmission() { return owner.properties().lightEmission.applyAsInt(asState()); }
        public SoundType getSoundType() { return owner.getSoundType(asState()); }
        public float getDestroySpeed(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime; }
        public boolean requiresCorrectToolForDrops() { return owner.properties().requiresCorrectToolForDrops; }
        public float getFriction() { return owner.getFriction(); }
        public FluidState getFluidState() { return owner.getFluidState(asState()); }
        public RenderShape getRenderShape() { return owner.getRenderShape(asState()); }
        public BlockBehaviour.OffsetType getOffsetType() { return owner.properties().offsetType; }
        /**
         * Minecraft lets forceSolidOn win over forceSolidOff and otherwise judges solidity by the
         * size of the collision shape's bounds; here forceSolidOff wins, and any non-air,
         * non-replaceable block with collision counts as solid.
         */
        public boolean isSolid() { return !isAir() && !owner.properties().forceSolidOff && (owner.properties().forceSolidOn || owner.hasCollision && !canBeReplaced()); }
        /**
         * Minecraft also excludes cobweb and bamboo sapling from blocking motion.
         */
        public boolean blocksMotion() { return isSolid(); }
        /**
         * Uses the collision shape where Minecraft uses the occlusion shape.
         */
        public boolean isSolidRender() { return canOcclude() && isCollisionShapeFullBlock(null, BlockPos.ZERO); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getShape(asState(), level, pos, context); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getCollisionShape(asState(), level, pos, context); }
        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return Block.isShapeFullBlock(getCollisionShape(level, pos)); }
        /**
         * Ignores the direction and needs a full-cube collision shape, where Minecraft checks only
         * that face's support shape, so a top slab's upper face is sturdy there but not here.
         */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction direction) { return isCollisionShapeFullBlock(level, pos); }
        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); }
        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(asState(), level, pos, random); }
        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(asState(), level, pos, random); }
        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(asState(), level, pos, oldState, movedByPiston); }
        public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean movedByPiston) { owner.affectNeighborsAfterRemoval(asState(), level, pos, movedByPiston); }
        public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) { return owner.updateShape(asState(), level, ticks, pos, direction, neighborPos, neighborState, random); }
        public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) { return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit); }
        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit); }
        public BlockState rotate(Rotation rotation) { return owner.rotate(asState(), rotation); }
        public BlockState mirror(Mirror mirror) { return owner.mirror(asState(), mirror); }
    }
}
