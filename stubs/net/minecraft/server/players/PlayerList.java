// Stand-in for Minecraft: net.minecraft.server.players.PlayerList, only the members this mod uses.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    public PlayerList(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }
    public int getPlayerCount() { return players.size(); }
    public void placeNewPlayer(ServerPlayer player) { if (!players.contains(player)) { players.add(player); player.level().addNewPlayer(player); } }
    public void remove(ServerPlayer player) { players.remove(player); player.level().removePlayer(player); }
    public ServerPlayer getPlayer(UUID id) { for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p; return null; }
    public ServerPlayer getPlayerByName(String name) { for (ServerPlayer p : players) if (p.getPlainTextName().equals(name)) return p; return null; }
    public boolean isOp(ServerPlayer player) { return player.getPermissionLevel() >= 2; }
    public void op(ServerPlayer player) { player.setPermissionLevel(4); }
    public void deop(ServerPlayer player) { player.setPermissionLevel(0); }
    /**
     * Prints only to standard output; the game sends the message to every online player.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) { System.out.println(message.getString()); }
}
