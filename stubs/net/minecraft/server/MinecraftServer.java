// Stand-in for Minecraft: net.minecraft.server.MinecraftServer, only the members this mod uses.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private Commands commands;
    private int tickCount;
    private boolean running = true;

    public MinecraftServer(Path worldDir) {
        Bootstrap.bootStrap();
        this.worldDir = worldDir;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        // The world's level data (level.dat in the game) keeps the overworld's game time and day time.
        try {
            if (Files.isRegularFile(levelData())) {
                JsonObject data = JsonParser.parseString(Files.readString(levelData())).getAsJsonObject();
                overworld().setGameTime(data.get("Time").getAsLong());
                overworld().setDayTime(data.get("DayTime").getAsLong());
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    private Path levelData() { return worldDir.resolve("level.json"); }
    public Path getWorldPath() { return worldDir; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return List.copyOf(levels.values()); }
    public Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    public PlayerList getPlayerList() { return playerList; }
    public synchronized Commands getCommands() { if (commands == null) commands = new Commands(); return commands; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, overworld(), null, 4); }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }
    public int getTickCount() { return tickCount; }
    public void tick() { tickCount++; for (ServerLevel level : getAllLevels()) level.tick(); }
    public void saveAll() { for (ServerLevel level : getAllLevels()) level.getDataStorage().save(); }
    public void stop() {
        saveAll();
        JsonObject data = new JsonObject();
        data.addProperty("Time", overworld().getGameTime());
        data.addProperty("DayTime", overworld().getDayTime());
        try { Files.createDirectories(worldDir); Files.writeString(levelData(), data.toString()); } catch (IOException e) { throw new UncheckedIOException(e); }
        running = false;
    }
    public boolean isRunning() { return running; }
    public boolean isDedicatedServer() { return true; }
    /**
     * Always true in this stub; the game checks whether the calling thread is the server thread.
     */
    public boolean isSameThread() { return true; }
    /**
     * Runs the task at once on the calling thread, whereas the game's server can queue it for its
     * own thread.
     */
    public void execute(Runnable task) { task.run(); }
}
