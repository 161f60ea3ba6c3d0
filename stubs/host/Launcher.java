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
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer("the_seasons");
    public final MinecraftServer server;
    public final ServerPlayer player;
    /** The game client in client mode (null on the dedicated server) and the HUD layers registered with it. */
    public final Minecraft client;
    private final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

    /** Loads the mod as NeoForge does on a dedicated server, then starts a server in gameDir/world with one operator. */
    public Launcher(Path gameDir) {
        this(gameDir, false);
    }

    /** With client, also does the game client's part in the same process, as in singleplayer. */
    public Launcher(Path gameDir, boolean client) {
        FMLPaths.setGameDir(gameDir);
        FMLEnvironment.setDist(client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        Bootstrap.bootStrap();
        new ZenriViaNeoForge(modBus, container);
        RegisterEvent.postAll(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        for (var tab : java.util.List.of(CreativeModeTabs.COLORED_BLOCKS, CreativeModeTabs.FUNCTIONAL_BLOCKS, CreativeModeTabs.FOOD_AND_DRINKS,
                CreativeModeTabs.INGREDIENTS, CreativeModeTabs.COMBAT, CreativeModeTabs.SPAWN_EGGS)) modBus.post(new BuildCreativeModeTabContentsEvent(tab));
        if (client) {
            modBus.post(new RegisterMenuScreensEvent()).getScreens().forEach((type, factory) -> MenuScreens.register(type, (MenuScreens.ScreenConstructor) factory));
            layers.putAll(modBus.post(new RegisterGuiLayersEvent()).getLayers());
            modBus.post(new RegisterColorHandlersEvent.Block());
            modBus.post(new ModelEvent.RegisterStandalone());
            modBus.post(new ModelEvent.ModifyBakingResult(new ModelBakery.BakingResult(new HashMap<>())));
        }
        server = new MinecraftServer(gameDir.resolve("world"));
        // A plain of grass around the spawn, under open sky, for the rules that read the ground.
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) server.overworld().setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
        player = new ServerPlayer(server, server.overworld(), "Player");
        player.setPos(0.5, 64, 0.5);
        player.setPermissionLevel(Commands.LEVEL_OWNERS);
        server.getPlayerList().placeNewPlayer(player);
        this.client = client ? Minecraft.getInstance() : null;
        if (client) {
            // The client joins the integrated server: its level, its player and the connection whose payloads reach the mod.
            this.client.singleplayerServer = server;
            this.client.level = new ClientLevel(Level.OVERWORLD);
            this.client.player = new LocalPlayer(this.client.level, "Player");
            this.client.player.setPos(0.5, 64, 0.5);
            this.client.connection = new ClientPacketListener();
            NetworkRegistry.setClientPlayer(player);
        }
        server.getCommands().getDispatcher().register(Commands.literal("tick").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("step").then(Commands.argument("time", IntegerArgumentType.integer(1))
                        .executes(ctx -> tick(IntegerArgumentType.getInteger(ctx, "time"))))));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // The client's first tick after joining.
        if (client) tickClient();
    }

    /** Advances the server by n ticks, posting the end-of-tick event each time. */
    public int tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
            if (client != null) tickClient();
        }
        return ticks;
    }

    /** One client tick: the level follows the server's time and weather (as their packets do), the key binds, then the client tick event. */
    private void tickClient() {
        client.level.setGameTime(server.overworld().getGameTime());
        client.level.setDayTime(server.overworld().getDayTime());
        client.level.setRainLevel(server.overworld().getRainLevel(1));
        client.level.setThunderLevel(server.overworld().getThunderLevel(1));
        client.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * The client's verbs, for what the player does: press a key mapping of the options by name, turn the mouse wheel, open the
     * mod's config screen from the mod list, click a button of the open screen by (the start of) its label, close the screen,
     * use the block at x y z.
     * False when the line is not one of them.
     */
    private boolean clientVerb(String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        Screen screen = client.gui.screen();
        switch (words[0]) {
            case "press" -> {
                KeyMapping key = Arrays.stream(client.options.keyMappings).filter(mapping -> mapping.getName().equals(arg)).findFirst().orElse(null);
                if (key == null) System.out.println("No key mapping " + arg);
                else key.click();
                tickClient();
            }
            case "scroll" -> client.mouseHandler.scrollCallback(0L, 0, Double.parseDouble(arg));
            case "config" -> client.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, screen));
            case "click" -> {
                AbstractWidget button = screen == null ? null : screen.children().stream()
                        .filter(widget -> widget.getMessage().getString().startsWith(arg)).findFirst().orElse(null);
                if (button == null) System.out.println("No button " + arg);
                else screen.mouseClicked(new MouseButtonEvent(button.getX(), button.getY(), 0), false);
            }
            case "close" -> { if (screen != null) screen.onClose(); }
            case "use" -> {
                String[] xyz = arg.split(" ");
                BlockPos pos = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
                player.gameMode.useItemOn(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                        new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false));
            }
            default -> { return false; }
        }
        return true;
    }

    /** Renders a frame of the level, then the HUD (vanilla's, then the layers) and the open screen, and prints what was drawn on the GUI. */
    private void render() {
        client.gameRenderer.renderLevel(DeltaTracker.ONE);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Hud.GUI_WIDTH, Hud.GUI_HEIGHT);
        client.gui.hud.extractRenderState(graphics, DeltaTracker.ONE);
        layers.values().forEach(layer -> layer.render(graphics, DeltaTracker.ONE));
        if (client.gui.screen() != null) client.gui.screen().extractRenderState(graphics, 0, 0, 1);
        System.out.println("drawn: " + String.join(" | ", graphics.drawn().stream().filter(text -> !text.isEmpty()).toList()));
    }

    /** Runs one command line as the player (in client mode, or a client verb, then renders) and returns what it printed (it is printed as well). */
    public String run(String command) {
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { out.write(b); copy.write(b); }
            @Override public void write(byte[] b, int off, int len) { out.write(b, off, len); copy.write(b, off, len); }
        }, true, StandardCharsets.UTF_8));
        try {
            if (client == null || !clientVerb(command)) server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
            if (client != null) render();
        } finally {
            System.out.flush();
            System.setOut(out);
        }
        return copy.toString(StandardCharsets.UTF_8);
    }

    /** Saves the saved data and stops, as the server does at the end. */
    public void stop() {
        if (client != null) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        server.stop();
    }

    public static void main(String[] args) throws IOException {
        Launcher launcher = new Launcher(Path.of(args.length > 0 ? args[0] : "run"), args.length > 1 && args[1].equals("client"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) launcher.run(line.strip());
        launcher.stop();
    }
}
