/*
 * Robolectric tests of Stats: the summary, percent and time texts it derives from recorded hands,
 * wins and scores, and its parcel round trip. The expected texts show that addScore adds seconds
 * to the total time.
 */
package app.blackjack;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @Test
    public void textsCountWinsAgainstMissesWithTimeAndStreaks() {
        Stats stats = new Stats();
        // A fresh Stats reports zero counts and 0%, and a dash for the time rather than 0m 00s.
        assertEquals("0 of 0", stats.getSummary());
        assertEquals("0%", stats.getWinPercentText());
        assertEquals("-", stats.getTotalTimeText());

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
        // Four hands with three wins give 3 of 4 and 75%. The scores 2 + 2 + 5 + 2 = 11 give 0m
        // 11s and an average of 11 / 4 = 2.75. The miss ends a two-win streak, so the best streak
        // is 2 and the current one 1.
        assertEquals("3 of 4", stats.getSummary());
        assertEquals("75%", stats.getWinPercentText());
        assertEquals("0m 11s", stats.getTotalTimeText());
        assertEquals(2.75, stats.getAverageSeconds(), 0);
        assertEquals(1, stats.getStreak());
        assertEquals(2, stats.getBestStreak());
        stats.addScore(114);
        // 11 + 114 = 125 seconds, shown with zero-padded seconds as 2m 05s.
        assertEquals("2m 05s", stats.getTotalTimeText());
    }

    @Test
    public void parcelKeepsTheCountsAndTheBestStreak() {
        Stats stats = new Stats();
        stats.recordHand();
        stats.recordWin();
        stats.addScore(3);
        stats.recordRound();
        Parcel parcel = Parcel.obtain();
        stats.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // setDataPosition(0) rewinds the parcel before reading. The copy shows 1 of 2 and 0m 03s,
        // a streak of 0 after the round, and the best streak of 1.
        Stats copy = Stats.CREATOR.createFromParcel(parcel);
        assertEquals("1 of 2", copy.getSummary());
        assertEquals("0m 03s", copy.getTotalTimeText());
        assertEquals(0, copy.getStreak());
        assertEquals(1, copy.getBestStreak());
    }
}
