// Stand-in for Minecraft: net.minecraft.commands.CommandSourceStack, only the members this mod uses.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(Component.translatableWithFallback("permissions.requires.player", "A player is required to run this command here"));
    public static final SimpleCommandExceptionType ERROR_NOT_ENTITY = new SimpleCommandExceptionType(Component.translatableWithFallback("permissions.requires.entity", "An entity is required to run this command here"));
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final Vec3 position;
    private final Vec2 rotation;
    private final int permissionLevel;
    private final String textName;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity, Vec3 position, Vec2 rotation, int permissionLevel, String textName) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.position = position;
        this.rotation = rotation;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
    }

    public CommandSourceStack(MinecraftServer server, ServerLevel level, ServerPlayer player, int permissionLevel) {
        this(server, level, player, player == null ? Vec3.ZERO : player.position(),
                player == null ? Vec2.ZERO : new Vec2(player.getXRot(), player.getYRot()), permissionLevel, player == null ? "Server" : "Player");
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    public Entity getEntity() { return entity; }
    public Entity getEntityOrException() throws CommandSyntaxException { if (entity == null) throw ERROR_NOT_ENTITY.create(); return entity; }
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer player ? player : null; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { if (entity instanceof ServerPlayer player) return player; throw ERROR_NOT_PLAYER.create(); }
    public boolean isPlayer() { return entity instanceof ServerPlayer; }
    public Vec3 getPosition() { return position; }
    public Vec2 getRotation() { return rotation; }
    public String getTextName() { return textName; }
    public int getPermissionLevel() { return permissionLevel; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public CommandSourceStack withPermission(int level) { return new CommandSourceStack(server, this.level, entity, position, rotation, level, textName); }
    public CommandSourceStack withLevel(ServerLevel level) { return new CommandSourceStack(server, level, entity, position, rotation, permissionLevel, textName); }
    public CommandSourceStack withPosition(Vec3 position) { return new CommandSourceStack(server, level, entity, position, rotation, permissionLevel, textName); }
    /**
     * This stub prints the message to standard output. The game sends it to the source, and when
     * allowLogging is set, also to operators and the log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { System.out.println(message.get().getString()); }
    /**
     * This stub only prints the failure. The game sends it to the source, styled in red.
     */
    public void sendFailure(Component message) { System.out.println(message.getString()); }
    public void sendSystemMessage(Component message) { System.out.println(message.getString()); }
}
