package app.blackjack;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatsTest {

    @Test
    public void textsCountWinsAgainstMissesWithTimeAndStreaks() {
        Stats stats = new Stats();
        assertEquals("0 of 0", stats.getSummary());
        assertEquals("0%", stats.getWinPercentText());
        assertEquals("-", stats.getAverageText());

        // Two right answers, a wrong one, then a right one again.
        for (boolean right : new boolean[]{true, true, false, true}) {
            stats.recordHand();
            if (right) {
                stats.recordWin();
                stats.addScore(2);
            } else {
                stats.recordRound();
                stats.addScore(5);
            }
        }
        assertEquals("3 of 4", stats.getSummary());
        assertEquals("75%", stats.getWinPercentText());
        assertEquals("0m 11s", stats.getAverageText());
        assertEquals(2.75, stats.getWinPercent(), 0);
        assertEquals(1, stats.getStreak());
        assertEquals(2, stats.getBestStreak());
        stats.addScore(114);
        assertEquals("2m 05s", stats.getAverageText());
    }
}
