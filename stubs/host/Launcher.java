// Stand-in for the host: NeoForge's mod loading and the dedicated server, just enough to start the mod and run commands.
package host;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import dev.zenrivia.neoforge.ZenriViaNeoForge;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer("the_seasons");
    public final MinecraftServer server;
    public final ServerPlayer player;

    /** Loads the mod as NeoForge does on a dedicated server, then starts a server in gameDir/world with one operator. */
    public Launcher(Path gameDir) {
        FMLPaths.setGameDir(gameDir);
        Bootstrap.bootStrap();
        new ZenriViaNeoForge(modBus, container);
        RegisterEvent.postAll(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        for (var tab : java.util.List.of(CreativeModeTabs.COLORED_BLOCKS, CreativeModeTabs.FUNCTIONAL_BLOCKS, CreativeModeTabs.FOOD_AND_DRINKS,
                CreativeModeTabs.INGREDIENTS, CreativeModeTabs.COMBAT, CreativeModeTabs.SPAWN_EGGS)) modBus.post(new BuildCreativeModeTabContentsEvent(tab));
        server = new MinecraftServer(gameDir.resolve("world"));
        // A plain of grass around the spawn, under open sky, for the rules that read the ground.
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) server.overworld().setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
        player = new ServerPlayer(server, server.overworld(), "Player");
        player.setPos(0.5, 64, 0.5);
        player.setPermissionLevel(Commands.LEVEL_OWNERS);
        server.getPlayerList().placeNewPlayer(player);
        server.getCommands().getDispatcher().register(Commands.literal("tick").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("step").then(Commands.argument("time", IntegerArgumentType.integer(1))
                        .executes(ctx -> tick(IntegerArgumentType.getInteger(ctx, "time"))))));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Advances the server by n ticks, posting the end-of-tick event each time. */
    public int tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        }
        return ticks;
    }

    /** Runs one command line as the player and returns what it printed (it is printed as well). */
    public String run(String command) {
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { out.write(b); copy.write(b); }
            @Override public void write(byte[] b, int off, int len) { out.write(b, off, len); copy.write(b, off, len); }
        }, true, StandardCharsets.UTF_8));
        try {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        } finally {
            System.out.flush();
            System.setOut(out);
        }
        return copy.toString(StandardCharsets.UTF_8);
    }

    /** Saves the saved data and stops, as the server does at the end. */
    public void stop() {
        server.stop();
    }

    public static void main(String[] args) throws IOException {
        Launcher launcher = new Launcher(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) launcher.run(line.strip());
        launcher.stop();
    }
}
