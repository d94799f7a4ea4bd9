/*
 * Tests that HandPool hands out each added hand exactly once, in any order, and that drawnRatio
 * reports the share drawn as a whole percent.
 */
package app.game.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class HandPoolTest {

    @Test
    public void drawsEachHandOnceAndReportsTheShareDrawn() {
        HandPool pool = new HandPool();
        Set<Hand> added = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            Hand hand = new Hand(null, null, null);
            added.add(hand);
            pool.add(hand);
        }
        assertEquals(0, pool.drawnRatio());
        // Removing the hand from the set proves it was one of those added and was not drawn
        // before.
        assertTrue(added.remove(pool.drawRandom()));
        // One of three drawn gives 33 and two give 66, so the ratio is truncated, not rounded.
        assertEquals(33, pool.drawnRatio());
        assertTrue(added.remove(pool.drawRandom()));
        assertEquals(66, pool.drawnRatio());
        assertTrue(added.remove(pool.drawRandom()));
        assertEquals(100, pool.drawnRatio());
        assertTrue(pool.isEmpty());
    }
}
