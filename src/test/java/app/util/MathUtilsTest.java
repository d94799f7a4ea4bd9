/*
 * Tests MathUtils.randomExcluding against a Random that returns chosen values, and tests the
 * truncating percent helpers.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Random;

public class MathUtilsTest {

    @Test
    public void randomExcludingSkipsTheExcludedValues() {
        int[] draw = new int[1];
        Random fixed = new Random() {
            @Override
            public int nextInt(int bound) {
                assertEquals(3, bound);
                return draw[0];
            }
        };
        int[] expected = {1, 3, 5};
        for (draw[0] = 0; draw[0] < 3; draw[0]++) {
            // Excluding 2 and 4 from 1 to 5 leaves three values, so the method asks for nextInt(3)
            // and maps the draws 0, 1 and 2 to 1, 3 and 5.
            assertEquals(expected[draw[0]], MathUtils.randomExcluding(fixed, 1, 5, 2, 4));
        }
    }

    @Test
    public void percentTruncatesAndIsZeroWithoutHands() {
        // 2 of 3 gives 66, truncated, and a zero total gives 0 instead of dividing by zero.
        assertEquals(66, MathUtils.percent(2, 3));
        assertEquals(0, MathUtils.percent(1, 0));
        assertEquals("50%", MathUtils.formatPercent(1, 2));
    }
}
