/*
 * Handles a held rifle on the client. tick runs once per client tick: it turns the use key into an
 * aim state, eases the zoom distance and a 0-to-1 sight value, kicks the view once per new shot,
 * and sends rifle actions to the server. fov, sight and hud read what tick leaves behind, blending
 * the previous and current tick values with the partial tick. All state is static and is cleared
 * by reset when there is no level or player.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.RifleItems;
import dev.zenrivia.content.RifleState;
import dev.zenrivia.gameplay.RifleRuntime;
import dev.zenrivia.network.SeasonNetwork;
import dev.zenrivia.platform.ClientPlatform;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public final class ClientRifle {
    public static final KeyMapping RELOAD = new KeyMapping(
            "key.the_seasons.rifle_reload", GLFW.GLFW_KEY_R, KeyMapping.Category.GAMEPLAY);
    public static final KeyMapping INSPECT = new KeyMapping(
            "key.the_seasons.rifle_inspect", GLFW.GLFW_KEY_X, KeyMapping.Category.GAMEPLAY);
    public static final KeyMapping ASSEMBLE = new KeyMapping(
            "key.the_seasons.rifle_assemble", GLFW.GLFW_KEY_Z, KeyMapping.Category.GAMEPLAY);
    private static boolean aiming;
    private static boolean screenOpen;
    /**
     * Camera mode saved when aiming starts and restored when aiming stops.
     */
    private static CameraType previousCamera;
    /**
     * zoom is the target distance that scroll changes; shownZoom eases toward it each tick, and
     * previousZoom keeps last tick's shownZoom for interpolation.
     */
    private static int zoom = 20;
    private static float shownZoom = 20F;
    private static float previousZoom = 20F;
    /**
     * Blend from 0 (lowered) toward 1 (aimed), eased in tick; previousSight is last tick's value.
     */
    private static float sight;
    private static float previousSight;
    private static long drawnAt;
    /**
     * Shot tick that has already kicked the view, or -1 for none, so each stored shot kicks only
     * once.
     */
    private static long lastShot = -1;
    /**
     * Compared by item type only, so a change in count or data on the same rifle does not count as
     * a new draw.
     */
    private static ItemStack held = ItemStack.EMPTY;

    private ClientRifle() {
    }

    public static boolean held() {
        Minecraft client = Minecraft.getInstance();
        return SeasonsConfig.INSTANCE.riflesEnabled && client.player != null
                && RifleItems.rifle(client.player.getMainHandItem());
    }

    public static boolean aiming() {
        return aiming;
    }

    public static boolean scoped() {
        // held() runs before the player is dereferenced, so a missing player yields false instead
        // of a null dereference.
        return aiming && held() && !striking()
                && RifleItems.state(Minecraft.getInstance().player.getMainHandItem()).has(RifleState.SCOPE);
    }

    private static boolean striking() {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) return false;
        CompoundTag data = RifleItems.data(client.player.getMainHandItem());
        // A missing action tick defaults to -1000, which makes elapsed large enough to fail the
        // animation window.
        long elapsed = client.level.getGameTime() - data.getLongOr("seasons_action_tick", -1000);
        return data.getIntOr("seasons_action", -1) == RifleRuntime.BUTT && elapsed >= 0 && elapsed < RifleRuntime.BUTT_ANIMATION_TICKS;
    }

    public static float sight(float partial) {
        // Linear blend: previous 0.2, current 0.4, partial 0.5 gives 0.3.
        return previousSight + (sight - previousSight) * partial;
    }

    public static int zoomDistance() {
        return zoom;
    }

    public static float fov(float partial) {
        float distance = previousZoom + (shownZoom - previousZoom) * partial;
        // Scoped, the multiplier is 7 divided by the eased distance (20 gives 0.35, 10 gives 0.7).
        // Otherwise a full sight value narrows the view to 0.88.
        return scoped() ? 7F / distance : 1F - sight(partial) * 0.12F;
    }

    public static long drawnAt() {
        return drawnAt;
    }

    public static void send(int action, int slot) {
        if (ClientPlatform.canSend(SeasonNetwork.RifleAction.TYPE))
            ClientPlatform.send(new SeasonNetwork.RifleAction(action, slot));
    }

    /**
     * Returns true whenever a rifle is held, even if send could not deliver the packet.
     */
    public static boolean fire() {
        if (!held()) return false;
        send(RifleRuntime.FIRE, 0);
        return true;
    }

    public static boolean scroll(double amount) {
        if (!scoped()) return false;
        // Each scroll event moves the zoom by exactly 2, whatever its magnitude: amount 3.0 gives
        // 20 + 2 = 22 before RifleState.zoom is applied.
        zoom = RifleState.zoom(zoom + (int) Math.signum(amount) * 2);
        return true;
    }

    /**
     * screenOpen and drawnAt keep their values.
     */
    public static void reset() {
        aiming = false;
        sight = 0F;
        previousSight = 0F;
        zoom = 20;
        previousZoom = 20F;
        shownZoom = 20F;
        held = ItemStack.EMPTY;
        previousCamera = null;
        lastShot = -1;
    }

    public static void tick(Minecraft client) {
        if (client.level == null || client.player == null) {
            reset();
            return;
        }
        boolean screen = client.gui.screen() != null;
        // Sends action 8 only on the tick a screen opens, not on every tick it stays open.
        if (screen && !screenOpen) send(8, 0);
        screenOpen = screen;

        ItemStack stack = client.player.getMainHandItem();
        long now = client.level.getGameTime();
        // A new item type restarts the draw time and forgets the last kicked shot.
        if (stack.getItem() != held.getItem()) {
            held = stack;
            drawnAt = now;
            lastShot = -1;
        }
        boolean gun = held();
        // Aiming needs a rifle in a ready state, no open screen, and the use key held.
        boolean next = gun && RifleItems.state(stack).ready()
                && client.gui.screen() == null && client.options.keyUse.isDown();
        // When aiming starts, the camera is saved and zoom snaps to 20 so it does not ease from
        // the previous aim.
        if (next && !aiming) {
            previousCamera = client.options.getCameraType();
            zoom = 20;
            previousZoom = zoom;
            shownZoom = zoom;
        }
        // When aiming stops, LOWER is sent and the saved camera is restored.
        if (aiming && !next) {
            aiming = false;
            send(RifleRuntime.LOWER, 0);
            if (previousCamera != null) client.options.setCameraType(previousCamera);
            previousCamera = null;
        }
        aiming = next;
        // The scope is only drawn in first person.
        if (scoped()) client.options.setCameraType(CameraType.FIRST_PERSON);
        // While aiming, AIM repeats on each game tick divisible by 10.
        if (aiming && now % 10 == 0) send(RifleRuntime.AIM, 0);
        previousZoom = shownZoom;
        // Closes 35% of the gap each tick: from 20 toward 30 it goes 23.5, then 25.775.
        shownZoom += (zoom - shownZoom) * 0.35F;

        previousSight = sight;
        // Eases 14% toward 1 while aiming and not striking, otherwise toward 0: 0, 0.14, 0.2604.
        sight += ((aiming && !striking() ? 1F : 0F) - sight) * 0.14F;
        while (RELOAD.consumeClick()) if (gun) send(RifleRuntime.RELOAD, 0);
        while (INSPECT.consumeClick()) if (gun) send(RifleRuntime.INSPECT, 0);
        // Every queued click is consumed even without a rifle, so stale presses do not fire later.
        while (ASSEMBLE.consumeClick()) if (gun && client.gui.screen() == null)
            client.gui.setScreen(new RifleAssemblyScreen());
        // Kick the view up once for each new shot tick stored on the held rifle.
        if (gun) {
            CompoundTag data = RifleItems.data(stack);
            long shot = data.getLongOr("seasons_shot_tick", -1);
            // The stored shot tick counts only when it is not in the future, is under 20 ticks old
            // and differs from the one already kicked.
            if (shot >= 0 && shot != lastShot && now >= shot && now - shot < 20) {
                lastShot = shot;
                client.player.setXRot(client.player.getXRot() - 1.1F);
            }
        }
    }

    public static void hud(GuiGraphicsExtractor g) {
        Minecraft client = Minecraft.getInstance();
        if (!held() || client.gui.hud.isHidden()) return;
        RifleState state = RifleItems.state(client.player.getMainHandItem());
        int w = g.guiWidth();
        int h = g.guiHeight();
        if (scoped()) {
            // The scope texture fills a centred square whose side is the shorter screen edge. On
            // 1920x1080 that is 1080, with left 420 and top 0, and the four fills black out the
            // bars around it.
            int size = Math.min(w, h);
            int left = (w - size) / 2;
            int top = (h - size) / 2;
            g.fill(0, 0, left, h, 0xFF000000);
            g.fill(left + size, 0, w, h, 0xFF000000);
            g.fill(left, 0, left + size, top, 0xFF000000);
            g.fill(left, top + size, left + size, h, 0xFF000000);
            g.blit(RenderPipelines.GUI_TEXTURED, ZenriVia.id("textures/gui/rifle_scope.png"),
                    left, top, 0, 0, size, size, 256, 256, 256, 256);
            // The zoom label sits a third of the square's size below and to the right of the
            // centre.
            g.text(client.font, zoom + " m", w / 2 + size / 3, h / 2 + size / 3, 0xFFDEDBD0, true);
        }
        // Round count is drawn 65 pixels from the right edge and 40 from the bottom.
        g.text(client.font, state.rounds() + " / " + state.capacity(), w - 65, h - 40, 0xFFEAE3D1, true);
    }
}
