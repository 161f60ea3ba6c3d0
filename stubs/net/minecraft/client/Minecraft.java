// Stand-in for Minecraft: net.minecraft.client.Minecraft, only the members this mod uses.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public MinecraftServer singleplayerServer;
    public ClientPacketListener connection;
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();
    public ResourceManager resourceManager = ResourceManager.classpath("assets");

    protected Minecraft() { }
    /**
     * Here the instance is made on first call; in the game its constructor sets it at startup and
     * it is never made on demand.
     */
    public static synchronized Minecraft getInstance() { if (instance == null) instance = new Minecraft(); return instance; }
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
    public ClientPacketListener getConnection() { return connection; }
    public Entity getCameraEntity() { return player; }
    public boolean isPaused() { return singleplayerServer != null && gui.screen() != null && gui.screen().isPauseScreen(); }
    public boolean isSameThread() { return true; }
    public void execute(Runnable task) { task.run(); }
    public void setScreen(Screen screen) { gui.setScreen(screen); }
    public ResourceManager getResourceManager() { return resourceManager; }
    public TextureManager getTextureManager() { return textureManager; }
    public SoundManager getSoundManager() { return soundManager; }
    public ModelManager getModelManager() { return modelManager; }
    /** The client tick's key binds: each click of the attack key starts an attack, holding it goes on with it. */
    public void tick() {
        while (options.keyAttack.consumeClick()) startAttack();
        continueAttack(options.keyAttack.isDown());
    }
    /**
     * startAttack and continueAttack do nothing here, unlike the game's, which attack or break
     * what the crosshair targets.
     */
    private boolean startAttack() { return false; }
    private void continueAttack(boolean leftClick) { }
}
