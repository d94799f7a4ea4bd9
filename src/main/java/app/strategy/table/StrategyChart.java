/*
 * Turns strategy table entries into chart text. buildChart fills an insertion-ordered table with
 * surrender enabled. formatRowLabel labels each row, and formatCellCode gives each cell a short
 * code.
 */
package app.strategy.table;

import app.blackjack.Action;
import app.blackjack.HandType;

import java.util.Map;

public class StrategyChart {

    public static String formatCellCode(Map.Entry<TableKey, Action> entry) {
        final HandType type = entry.getKey().getType();
        final int total = entry.getKey().getTotal();
        final int dealer = entry.getKey().getDealer();

        // These checks read only the key, not the stored action, and match the cells the builder
        // doubles when allowed. Ds marks soft 7 and soft 8 cells whose action without doubling is
        // stand. Dh marks every other double cell, whose action without doubling is hit.
        if (type == HandType.PAIRS) {
            if (dealer >= 2 && dealer <= 9 && total == 5) {
                return "Dh";
            }
        } else if (type == HandType.HARD) {
            if (total == 11) {
                return "Dh";
            }
            if (total == 10 && dealer >= 2 && dealer <= 9) {
                return "Dh";
            }
            if (total == 9 && dealer >= 3 && dealer <= 6) {
                return "Dh";
            }
        } else if (type == HandType.SOFT) {
            if (total == 8 && dealer == 6) {
                return "Ds";
            }
            if (total == 7 && dealer >= 2 && dealer <= 6) {
                return "Ds";
            }
            if (total == 6 && dealer >= 3 && dealer <= 6) {
                return "Dh";
            }
            if ((total == 4 && (dealer >= 4 && dealer <= 6)) ||
                    (total == 5 && (dealer >= 4 && dealer <= 6)) ||
                    (total == 2 && (dealer >= 5 && dealer <= 6)) ||
                    (total == 3 && (dealer >= 5 && dealer <= 6))) {
                return "Dh";
            }
        }

        String result;
        switch (entry.getValue()) {
            case HIT:
                result = "H";
                break;
            case STAND:
                result = "S";
                break;
            case SPLIT:
                result = "SP";
                break;
            case DOUBLE:
                result = "D";
                break;
            case SURRENDER:
                result = "SU";
                break;
            default:
                // Any other Action constant is shown by its toString text.
                result = entry.getValue().toString();
                break;
        }
        return result;
    }

    public static String formatRowLabel(Map.Entry<TableKey, Action> entry) {
        String result;
        switch (entry.getKey().getType()) {
            case PAIRS:
                // A pair of value 1 is labeled A,A, and other pairs repeat the value, so pair 8
                // gives 8,8. Soft rows prefix A, so soft 7 gives A,7.
                if (entry.getKey().getTotal() == 1) {
                    result = "A,A";
                } else {
                    result = entry.getKey().getTotal() + "," + entry.getKey().getTotal();
                }
                break;
            case SOFT:
                result = "A," + entry.getKey().getTotal();
                break;
            case HARD:
            default:
                result = String.valueOf(entry.getKey().getTotal());
                break;
        }

        return result;
    }

    public static Map<TableKey, Action> buildChart() {
        RuleOptions rules = new RuleOptions();
        // This writes the static surrender flag, so it stays true for every RuleOptions read
        // afterwards. Doubling keeps its current shared value.
        rules.setSurrenderAllowed(true);
        // Insertion order is kept, so entries come back as hard, then soft, then pairs, each row
        // by dealer value 1 to 10.
        StrategyTable table = new StrategyTable(true);
        StrategyBuilder.build(table, rules);

        return table.getEntries();
    }
}
