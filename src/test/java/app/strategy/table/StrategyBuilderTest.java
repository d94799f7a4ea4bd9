/*
 * Tests the actions StrategyBuilder writes into a StrategyTable under the two rule flags for
 * doubling and surrender. The build helper makes a fresh table from those flags. lookup takes the
 * hand type, the row's total and the dealer card, with 1 as the ace, as in the other tests. Each
 * test compares tables built with a flag on and off at the same cells.
 */
package app.strategy.table;

import static app.blackjack.Action.DOUBLE;
import static app.blackjack.Action.HIT;
import static app.blackjack.Action.SPLIT;
import static app.blackjack.Action.STAND;
import static app.blackjack.Action.SURRENDER;
import static app.blackjack.HandType.HARD;
import static app.blackjack.HandType.PAIRS;
import static app.blackjack.HandType.SOFT;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StrategyBuilderTest {

    private static StrategyTable build(boolean doubling, boolean surrender) {
        RuleOptions rules = new RuleOptions();
        rules.setDoubleAllowed(doubling);
        rules.setSurrenderAllowed(surrender);
        StrategyTable table = new StrategyTable();
        StrategyBuilder.build(table, rules);
        return table;
    }

    @Test
    public void doublesOnlyWhenDoublingIsAllowedElseHitsOrStands() {
        StrategyTable on = build(true, false);
        StrategyTable off = build(false, false);
        // Hard 11 against an ace doubles when doubling is allowed and falls back to a hit when it
        // is not.
        assertEquals(DOUBLE, on.lookup(HARD, 11, 1));
        assertEquals(HIT, off.lookup(HARD, 11, 1));
        assertEquals(DOUBLE, on.lookup(HARD, 10, 9));
        assertEquals(HIT, on.lookup(HARD, 10, 10));
        assertEquals(DOUBLE, on.lookup(HARD, 9, 3));
        assertEquals(HIT, on.lookup(HARD, 9, 2));
        assertEquals(DOUBLE, on.lookup(SOFT, 7, 3));
        // With doubling off, the fallback depends on the cell: soft 7 against 3 stands, while soft
        // 2 against 5 hits.
        assertEquals(STAND, off.lookup(SOFT, 7, 3));
        assertEquals(HIT, on.lookup(SOFT, 7, 9));
        assertEquals(DOUBLE, on.lookup(SOFT, 2, 5));
        assertEquals(HIT, off.lookup(SOFT, 2, 5));
        assertEquals(DOUBLE, on.lookup(SOFT, 8, 6));
        assertEquals(STAND, off.lookup(SOFT, 8, 6));
        // Pairs of 5 follow the same rule, doubling against 9 when allowed and hitting without it.
        assertEquals(DOUBLE, on.lookup(PAIRS, 5, 9));
        assertEquals(HIT, off.lookup(PAIRS, 5, 9));
    }

    @Test
    public void surrendersHard15And16OnlyWhenAllowed() {
        StrategyTable on = build(true, true);
        StrategyTable off = build(true, false);
        for (int dealer : new int[]{9, 10, 1}) {
            // Surrender replaces the hit for hard 16 against 9, 10 and an ace only when it is
            // allowed.
            assertEquals(SURRENDER, on.lookup(HARD, 16, dealer));
            assertEquals(HIT, off.lookup(HARD, 16, dealer));
        }
        // With surrender on, hard 16 still hits against 8 and stands against 6, and hard 15
        // surrenders against 10 but hits against an ace.
        assertEquals(HIT, on.lookup(HARD, 16, 8));
        assertEquals(STAND, on.lookup(HARD, 16, 6));
        assertEquals(SURRENDER, on.lookup(HARD, 15, 10));
        assertEquals(HIT, on.lookup(HARD, 15, 1));
        assertEquals(HIT, off.lookup(HARD, 15, 10));
    }

    @Test
    public void standsSplitsAndHitsByTotalAndDealerCard() {
        StrategyTable table = build(true, false);
        // Hard 12 hits against 3 and stands against 4, while 13 already stands against 2.
        assertEquals(HIT, table.lookup(HARD, 12, 3));
        assertEquals(STAND, table.lookup(HARD, 12, 4));
        assertEquals(STAND, table.lookup(HARD, 13, 2));
        assertEquals(STAND, table.lookup(HARD, 17, 1));
        assertEquals(HIT, table.lookup(HARD, 8, 6));
        assertEquals(STAND, table.lookup(SOFT, 9, 6));
        // Pairs split or stand by dealer card: nines stand against 7 but split against 8, fours
        // split against 5 but hit against 4, and twos split against 7 but hit against 8.
        assertEquals(SPLIT, table.lookup(PAIRS, 1, 1));
        assertEquals(SPLIT, table.lookup(PAIRS, 8, 1));
        assertEquals(STAND, table.lookup(PAIRS, 9, 7));
        assertEquals(SPLIT, table.lookup(PAIRS, 9, 8));
        assertEquals(STAND, table.lookup(PAIRS, 10, 6));
        assertEquals(SPLIT, table.lookup(PAIRS, 4, 5));
        assertEquals(HIT, table.lookup(PAIRS, 4, 4));
        assertEquals(SPLIT, table.lookup(PAIRS, 2, 7));
        assertEquals(HIT, table.lookup(PAIRS, 2, 8));
        // The table must hold 340 entries in all, written as the three counts 160, 80 and 100.
        assertEquals(160 + 80 + 100, table.getEntries().size());
    }
}
