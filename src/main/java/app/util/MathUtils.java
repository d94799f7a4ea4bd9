/*
 * Static helpers for rounding, halving, random picks and percentages.
 */
package app.util;

import java.util.Random;

public class MathUtils {

    // rounds to two decimal places
    public static double round2(Double d) {
        // Scales, rounds to a whole number, then scales back, so 3.14159 becomes 314 and then
        // 3.14.
        return Math.round(d*100)/100.0;
    }

    public static int half(int i) {
        return i / 2;
    }

    public static int randomInt(int min, int max) {
        // max is inclusive: min 1 and max 6 call nextInt(6), which gives 0..5, so the result is
        // 1..6.
        return min + new Random().nextInt(max - min + 1);
    }

    public static int randomExcluding(Random r, int min, int max, int... exclude) {
        // Draws from the range shrunk by the number of exclusions, then steps up past each
        // excluded value it reaches. This expects exclude to be sorted ascending, because the loop
        // stops at the first value above the pick. For example, with min 1, max 5 and exclude 2,4,
        // a draw of 3 becomes 4 and then 5.
        int nextInt = min + r.nextInt(max - min + 1 - exclude.length);
        for (int i : exclude) {
            if (nextInt >= i) {
                nextInt++;
            } else {
                break;
            }
        }
        return nextInt;
    }

    public static int percent(int num, int total) {
        if (total == 0) {
            return 0;
        }
        // A total of zero returns 0 before dividing; 1 of 3 gives 33.333, which round2 turns into
        // 33.33, and the cast cuts it to 33.
        return (int)round2((double)num * 100 / total);
    }

    public static boolean isEven(int num) {
        // Tests the lowest bit, which also works for negatives: -3 & 1 is 1, so the result is
        // false.
        return ((num & 1) == 0);
    }

    public static String formatPercent(int num, int total) {
        return percent(num, total) + "%";
    }
}
