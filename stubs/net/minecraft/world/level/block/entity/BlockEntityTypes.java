// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BlockEntityTypes, only the members this mod uses.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockEntityTypes {
    private BlockEntityTypes() {}
    public static final BlockEntityType<BannerBlockEntity> BANNER = register("banner", new BlockEntityType<>(BannerBlockEntity::new, banners()));
    public static final BlockEntityType<ShulkerBoxBlockEntity> SHULKER_BOX = register("shulker_box", new BlockEntityType<>(ShulkerBoxBlockEntity::new, Set.of(Blocks.SHULKER_BOX)));
    public static final BlockEntityType<BeaconBlockEntity> BEACON = register("beacon", new BlockEntityType<>(BeaconBlockEntity::new, Set.of(Blocks.BEACON)));
    public static final BlockEntityType<BeehiveBlockEntity> BEEHIVE = register("beehive", new BlockEntityType<>(BeehiveBlockEntity::new, Set.of(Blocks.BEEHIVE, Blocks.BEE_NEST)));
    /**
     * The valid-block set is empty, so the BlockEntity constructor's check rejects every state and
     * creating a brewing stand entity throws; Minecraft accepts its brewing stand block.
     */
    public static final BlockEntityType<BrewingStandBlockEntity> BREWING_STAND = register("brewing_stand", new BlockEntityType<>(BrewingStandBlockEntity::new, Set.<Block>of()));
    private static Set<Block> banners() { Set<Block> set = new java.util.HashSet<>(Blocks.BANNER.asMap().values()); set.addAll(Blocks.WALL_BANNER.asMap().values()); return set; }
    private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntityType<T> type) { return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.withDefaultNamespace(name), type); }
}
