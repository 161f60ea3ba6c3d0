/*
 * Checks the rifle's pure rules without a server: how RifleState normalises parts, magazine
 * capacity and rounds, and how it changes when parts are installed or removed and when it is
 * reloaded or fired; the damage, loot and trade rolls; and how a bullet's velocity changes in a
 * storm and over its flight time.
 */
package dev.zenrivia.gameplay;

import static org.junit.jupiter.api.Assertions.*;

import dev.zenrivia.content.RifleState;
import java.util.HashSet;
import java.util.Random;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class RifleRulesTest {
    @Test
    void partsCapacityAndDamage() {
        RifleState frame = new RifleState(RifleState.FRAME, 4, 0);
        // Parts are bits, frame 1, stock 2, barrel 4 and scope 8, so all four give 15; without the
        // frame bit, the other parts and the rounds are dropped.
        assertEquals(new RifleState(0, 4, 0), new RifleState(RifleState.STOCK, 4, 3), "nothing mounts without a frame");
        // 9 is frame plus scope: with no barrel the scope goes, capacity 5 falls to 4, and 9
        // rounds are cut to that capacity.
        assertEquals(new RifleState(1, 4, 4), new RifleState(9, 5, 9), "a scope needs a barrel; capacity is 8 or 4");
        // Installing a scope on a bare frame changes nothing.
        assertEquals(frame, frame.install(RifleState.SCOPE));
        RifleState full = frame.install(RifleState.STOCK).install(RifleState.BARREL).install(RifleState.SCOPE);
        assertEquals(15, full.parts());
        assertEquals(new RifleState(0, 4, 0), frame.remove(RifleState.FRAME), "the frame comes off last");
        assertEquals(frame, frame.shot(), "an unready rifle does not fire");
        // A reload of 20 fills only up to the large magazine's 8.
        RifleState large = new RifleState(7, 8, 0).reload(20);
        assertEquals(8, large.rounds());
        assertEquals(7, large.shot().rounds());
        // A ready but empty rifle stays as it is when fired.
        assertEquals(new RifleState(7, 4, 0), new RifleState(7, 4, 0).shot());
        assertEquals(20, RifleState.bulletDamage(.78, .9));
        assertEquals(10, RifleState.bulletDamage(.35, .72));
        assertEquals(6, RifleState.bulletDamage(.34, 0));
        assertEquals(6, RifleState.bulletDamage(.5, -.73));
        assertEquals(14, RifleState.buttDamage(.39f));
        // The butt roll switches between .39 and .4, from 14 to 10 damage.
        assertEquals(10, RifleState.buttDamage(.4f));
    }

    @Test
    void lootAndTradeRolls() {
        assertEquals(6, RifleLootRules.ammunition(true, .64f, 30, 0));
        assertEquals(2, RifleLootRules.ammunition(false, .39f, -34, 0));
        assertEquals(45, RifleLootRules.ammunition(false, .64f, 0, -1));
        assertEquals(0, RifleLootRules.ammunition(true, .95f, 0, 0));
        assertEquals(0, RifleLootRules.ammunition(false, .65f, 0, 0));
        Random random = new Random(3);
        for (int i = 0; i < 500; i++) {
            var pieces = RifleLootRules.chest(true, random).mandatory();
            assertTrue(new HashSet<>(pieces).size() == pieces.size() && pieces.size() <= 2 && !pieces.isEmpty());
        }
        // The room roll passes only below .8.
        assertTrue(RifleLootRules.room(.79f));
        assertFalse(RifleLootRules.room(.8f));
        assertEquals(30, RifleLootRules.tradeAmmunition(.69f, 24, 0));
        assertEquals(31, RifleLootRules.tradeAmmunition(.7f, 0, 15));
    }

    @Test
    void bulletsSlowInAStormAndFallPastTheRange() {
        Vec3 shot = new Vec3(0, 0, 24);
        // The storm flag scales the speed by .85; a float strength scales the 15% loss, so .5
        // takes off 7.5%.
        assertEquals(24 * .85, RifleBallistics.storm(shot, true).length(), 1e-9);
        assertEquals(24 * (1 - .15 * .5), RifleBallistics.storm(shot, .5f).length(), 1e-6);
        assertEquals(shot, RifleBallistics.storm(shot, false));
        // At 97 ticks a speed of 5 falls to 3, while at 10 ticks the velocity is untouched.
        assertEquals(3, RifleBallistics.velocity(new Vec3(0, 0, 5), 97).length(), 1e-9);
        assertEquals(shot, RifleBallistics.velocity(shot, 10));
        // At 100 ticks the horizontal speed is gone and .08 is added downward; at 120 an upward .5
        // is dropped as well, leaving -.08.
        assertEquals(new Vec3(0, -.08 - .5, 0), RifleBallistics.velocity(new Vec3(1, -.5, 2), 100));
        assertEquals(new Vec3(0, -.08, 0), RifleBallistics.velocity(new Vec3(1, .5, 2), 120));
    }
}
