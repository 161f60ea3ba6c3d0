/*
 * Runs the mod's client features through one shared client-mode launcher: the config screen, the
 * medical guide, date and wind sync, the heat haze, the block screens and the rifle scope. All
 * tests share one client and server, so their state carries over from test to test. The BeforeEach
 * hook clears client-side effects before each test. The Order annotation puts the world-leaving
 * test last, because it stops the host. Network checks read NetworkRegistry.deliveries() and
 * filter each delivery by its direction and payload.
 */
package dev.zenrivia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.content.RifleItems;
import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.network.SeasonNetwork;

import host.Launcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The client mode of the launcher: the game client joined to the server in one process, as in singleplayer. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientModeTest {
    /**
     * Root of the launcher's game directory; the config test reads config/the-seasons.json from
     * here after the screen is closed.
     */
    @TempDir
    static Path dir;
    static Launcher host;

    @BeforeAll
    static void start() {
        // Built once for the class with client mode switched on, so every test shares this client,
        // server and player.
        host = new Launcher(dir, true);
    }

    /** Each test starts as the player comes into the world: a client tick without one clears the rifle's sight and the heat haze. */
    @BeforeEach
    void enterTheWorld() {
        // The level is saved, nulled for one tick, then put back; if it were not restored, every
        // later test would run with no client level.
        var level = host.client.level;
        host.client.level = null;
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        host.client.level = level;
    }

    private static boolean sentToServer(SeasonNetwork.RifleAction action) {
        // Counts only deliveries headed for the server whose payload equals the given action, so a
        // matching packet sent to the client does not satisfy the check.
        return NetworkRegistry.deliveries().stream().anyMatch(d -> !d.toClient() && action.equals(d.payload()));
    }

    @Test
    void theConfigScreenOpensFromTheModListAndAnOperatorsChangeIsSavedThroughConfigUpdate() throws IOException {
        // The "config" command returns the opened screen as text; its first page is the Seasons
        // category.
        String screen = host.run("config");
        assertTrue(screen.contains("Category: Seasons | Seasons enabled: ON | Snow enabled: ON"), screen);
        assertTrue(screen.endsWith("The Seasons | Page 1\n"), screen);
        assertTrue(host.run("click Snow enabled").contains("Snow enabled: OFF"));
        assertTrue(host.run("click >").contains("Days per month | 7"));
        host.run("close");
        // Closing the screen must be what sends the ConfigUpdate to the server, which then writes
        // the toggled value to the JSON file.
        assertTrue(NetworkRegistry.deliveries().stream().anyMatch(d -> !d.toClient() && d.payload() instanceof SeasonNetwork.ConfigUpdate));
        assertTrue(Files.readString(dir.resolve("config/the-seasons.json")).contains("\"snowEnabled\": false"));
    }

    @Test
    void theGuideKeyListsTheDiseasesAndAnIllnessShowsOnTheHudAndInTheGuide() {
        String guide = host.run("press key.the_seasons.medical_guide");
        assertTrue(guide.contains("Medical Guide"), guide);
        assertEquals(11, guide.split("\\?\\?\\?", -1).length - 1);
        host.run("close");
        host.run("ill set flu");
        // Twenty ticks give the HUD time to draw the flu icon after the crosshair.
        assertTrue(host.run("tick step 20").contains("drawn: minecraft:hud/crosshair | the_seasons:textures/gui/illness/flu.png\n"));
        guide = host.run("press key.the_seasons.medical_guide");
        assertTrue(guide.contains("| Flu |"), guide);
        assertEquals(10, guide.split("\\?\\?\\?", -1).length - 1);
        host.run("close");
    }

    @Test
    void theDateAndTheWindSetOnTheServerReachTheClient() {
        host.run("seasons set january 1");
        host.tick(1);
        assertEquals(Month.JANUARY, ClientSeasonState.snapshot(host.client.level).month());
        // The Wind payload goes straight to the player, and its first field comes back unchanged
        // as the client's wind angle.
        PacketDistributor.sendToPlayer(host.player, new SeasonNetwork.Wind(1.5F, 0.4F, true, 0, 0, 0, 0, 0));
        assertEquals(1.5F, ClientWindHandler.angle());
        assertTrue(ClientWindHandler.raining(host.client.level));
    }

    @Test
    void theHeatHazeEasesInAfterSixTicksAndNarrowsTheViewAtFullHeat() {
        // Out of the heat season the server's own heat is 0: sent each second only when it changes, so
        // after a second it no longer overrides this message. (In winter a blizzard, which hides the haze, could roll.)
        host.run("seasons set october 1");
        host.tick(20);
        PacketDistributor.sendToPlayer(host.player, new SeasonNetwork.Heat(1));
        host.run("tick step 5");
        // Five ticks after the heat message, the view is still the full 70; the narrowing starts
        // on the sixth tick.
        assertEquals(70F, fov());
        host.run("tick step 1");
        assertTrue(fov() < 70F);
        assertTrue(host.run("tick step 100").contains("the_seasons:textures/misc/heat_haze.png"));
        // At full heat the view is 70 × 0.91 = 63.7.
        assertEquals(70F * 0.91F, fov(), 1e-4F);
        // Heat is reset to 0 so that later tests see no haze.
        PacketDistributor.sendToPlayer(host.player, new SeasonNetwork.Heat(0));
    }

    /** The field of view the last frame was drawn with. */
    private static float fov() {
        return host.client.gameRenderer.mainCamera().fov();
    }

    @Test
    void usingTheSamovarAndTheSewingTableOpensTheirScreens() {
        host.server.overworld().setBlock(new BlockPos(2, 64, 0), NovemberContent.SAMOVAR.get().defaultBlockState(), Block.UPDATE_ALL);
        host.server.overworld().setBlock(new BlockPos(-2, 64, 0), SeasonContent.SEWING_TABLE.get().defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(host.run("use 2 64 0").contains("Samovar"));
        assertInstanceOf(SamovarScreen.class, host.client.gui.screen());
        host.run("close");
        host.run("use -2 64 0");
        assertInstanceOf(SewingScreen.class, host.client.gui.screen());
        host.run("close");
    }

    @Test
    void theRifleAimsThroughItsScopeZoomsWithinItsLimitsAndFires() {
        ItemStack rifle = RifleItems.assembled();
        host.client.player.setItemSlot(EquipmentSlot.MAINHAND, rifle);
        host.player.setItemSlot(EquipmentSlot.MAINHAND, rifle.copy());
        host.client.options.keyUse.setDown(true);
        // Scoped, the view narrows to 7/20 of its width and the crosshair gives way to the scope.
        String scope = host.run("tick step 1");
        assertTrue(scope.contains("the_seasons:textures/gui/rifle_scope.png | 20 m | 0 / 4") && !scope.contains("crosshair"), scope);
        // Scoped, the view is 70 × 0.35 = 24.5.
        assertEquals(70F * 0.35F, fov(), 1e-4F);
        // The wheel zooms the scope from 20 to 60 m in steps of 2; the attack key fires.
        assertTrue(host.run("scroll -1").contains("| 20 m |"));
        // Twenty steps of 2 m take 20 to 60; the next scroll finds the range held at 60.
        for (int i = 0; i < 20; i++) host.run("scroll 1");
        assertTrue(host.run("scroll 1").contains("| 60 m |"));
        host.run("press key.attack");
        assertTrue(sentToServer(new SeasonNetwork.RifleAction(0, 0)));
        host.client.options.keyUse.setDown(false);
        host.run("tick step 1");
        // Releasing the use key sends this second action to the server.
        assertTrue(sentToServer(new SeasonNetwork.RifleAction(6, 0)));
        // With the scope lowered, scroll reports that it did not consume the wheel.
        assertFalse(ClientRifle.scroll(1));
        host.run("press key.the_seasons.rifle_assemble");
        assertInstanceOf(RifleAssemblyScreen.class, host.client.gui.screen());
        host.run("close");
        // The hand is emptied so that later tests do not start scoped.
        host.client.player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void leavingTheWorldResetsTheClient() {
        // A Health message sets a disease mask on the client; stopping the host must clear it back
        // to 0 and calm the wind.
        PacketDistributor.sendToPlayer(host.player, new SeasonNetwork.Health(1));
        host.stop();
        assertEquals(0, DiseaseHud.mask());
        assertEquals(0F, ClientWindHandler.strength());
    }
}
