// Stand-in for Minecraft: net.minecraft.world.level.gameevent.GameEvent, only the members this mod uses.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public final class GameEvent {
    private final int notificationRadius;
    public GameEvent(int notificationRadius) { this.notificationRadius = notificationRadius; }
    public int notificationRadius() { return notificationRadius; }
    public static final Holder.Reference<GameEvent> BLOCK_CHANGE = register("block_change");
    public static final Holder.Reference<GameEvent> BLOCK_DESTROY = register("block_destroy");
    public static final Holder.Reference<GameEvent> BLOCK_PLACE = register("block_place");
    public static final Holder.Reference<GameEvent> SHEAR = register("shear");
    public static final Holder.Reference<GameEvent> STEP = register("step");
    public static final Holder.Reference<GameEvent> SWIM = register("swim");
    public static final Holder.Reference<GameEvent> ENTITY_PLACE = register("entity_place");
    private static Holder.Reference<GameEvent> register(String name) { return Registry.registerForHolder(BuiltInRegistries.GAME_EVENT, Identifier.withDefaultNamespace(name), new GameEvent(16)); }

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context of(Entity source) { return new Context(source, null); }
        public static Context of(Entity source, BlockState state) { return new Context(source, state); }
        public static Context of(BlockState state) { return new Context(null, state); }
    }
}
