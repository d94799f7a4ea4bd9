/*
 * Fills a StrategyTable with one action per hand and dealer value 1 to 10, for three hand types.
 * Hard totals run 5 to 20, soft hands are keyed by the card beside the value-1 card from 2 to 9,
 * and pairs are keyed by card value 1 to 10. Each cell starts from a default action, and per-row
 * rules may change it. Some of those rules depend on the RuleOptions double and surrender flags.
 */
package app.strategy.table;

import app.blackjack.Action;
import app.blackjack.HandType;

public class StrategyBuilder {

    private static Action standAction() { return Action.STAND; }
    private static Action hitAction() { return Action.HIT; }
    private static Action doubleAction() { return Action.DOUBLE; }
    private static Action splitAction() { return Action.SPLIT; }
    private static Action surrenderAction() { return Action.SURRENDER; }

    /**
     * The three fills use different hand types, so their keys never collide. Their order only sets
     * the insertion order a sorted table keeps: hard, then soft, then pairs.
     */
    public static void build(StrategyTable table, RuleOptions rules) {
        fillHard(table, rules);
        fillSoft(table, rules);
        fillPairs(table, rules);
    }

    private static void fillHard(StrategyTable table, RuleOptions rules) {
        final HandType type = HandType.HARD;

        // 16 totals times 10 dealer values gives 160 cells.
        for (int total = 5; total <= 20; total++) {
            for (int dealerUp = 1; dealerUp <= 10; dealerUp++) {
                // Hit is the default. Totals 5 to 8 always hit, and any double or surrender rule
                // that is disabled or does not match leaves a hit.
                Action action = hitAction();

                if (total > 8) {
                    if (total == 9) {
                        if (rules.getDoubleAllowed() && dealerUp >= 3 && dealerUp <= 6) {
                            action = doubleAction();
                        }

                    } else if (total == 10) {
                        // Over dealer values 1 to 10, this doubles against 2 to 9.
                        if (rules.getDoubleAllowed() && dealerUp != 10 && dealerUp != 1) {
                            action = doubleAction();
                        }

                    } else if (total == 11) {
                        if (rules.getDoubleAllowed()) {
                            action = doubleAction();
                        }
                    } else if (total == 12) {
                        if (dealerUp >= 4 && dealerUp <= 6) {
                            action = standAction();
                        }
                    } else if (total == 13) {
                        if (dealerUp >= 2 && dealerUp <= 6) {
                            action = standAction();
                        }
                    } else if (total == 14) {
                        if (dealerUp >= 2 && dealerUp <= 6) {
                            action = standAction();
                        }
                    } else if (total == 15) {
                        if (dealerUp >= 2 && dealerUp <= 6) {
                            action = standAction();
                        } else {
                            // With surrender off, hard 15 against 7 to 10 and 1 stays a hit.
                            if (rules.getSurrenderAllowed() && dealerUp == 10) {
                                action = surrenderAction();
                            }
                        }
                    } else if (total == 16) {
                        // Hard 16 stands against 2 to 6. Against 9, 10 and 1 it surrenders when
                        // allowed, and otherwise it hits.
                        if (dealerUp >= 2 && dealerUp <= 6) {
                            action = standAction();
                        } else if (rules.getSurrenderAllowed() &&
                                (dealerUp == 9 || dealerUp == 10 || dealerUp == 1)) {
                            action = surrenderAction();
                        }
                    } else {
                        // Reached for totals 17 to 20, which stand against every dealer value.
                        action = standAction();
                    }
                }
                table.put(type, total, dealerUp, action);
            }
        }
    }

    private static void fillSoft(StrategyTable table, RuleOptions rules) {
        final HandType type = HandType.SOFT;

        for (int otherCard = 2; otherCard <= 9; otherCard++) {
            for (int dealerUp = 1; dealerUp <= 10; dealerUp++) {
                // Stand is the default, so soft 9 and the unchanged cells of soft 7 and soft 8
                // stand.
                Action action = standAction();

                switch (otherCard) {
                    case 2:
                        // Soft 2 to 6 hit unless doubling applies. The double range widens as the
                        // other card grows: 5 to 6 for 2 and 3, 4 to 6 for 4 and 5, and 3 to 6 for
                        // 6.
                        if (rules.getDoubleAllowed() && (dealerUp >= 5 && dealerUp <= 6)) {
                            action = doubleAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 3:
                        if (rules.getDoubleAllowed() && (dealerUp >= 5 && dealerUp <= 6)) {
                            action = doubleAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 4:
                        if (rules.getDoubleAllowed() && (dealerUp >= 4 && dealerUp <= 6)) {
                            action = doubleAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 5:
                        if (rules.getDoubleAllowed() && (dealerUp >= 4 && dealerUp <= 6)) {
                            action = doubleAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 6:
                        if (rules.getDoubleAllowed() && (dealerUp >= 3 && dealerUp <= 6)) {
                            action = doubleAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 7:
                        // Soft 7 has three outcomes: double against 2 to 6 when allowed, hit
                        // against 9, 10 and 1, and stand otherwise. That includes standing against
                        // 2 to 6 when doubling is off.
                        if (rules.getDoubleAllowed() && (dealerUp >= 2 && dealerUp <= 6)) {
                            action = doubleAction();
                        } else if (dealerUp == 9 || dealerUp == 10 || dealerUp == 1) {
                            action = hitAction();
                        }
                        break;
                    case 8:
                        // Soft 8 doubles only against 6 and stands everywhere else.
                        if (rules.getDoubleAllowed() && (dealerUp == 6)) {
                            action = doubleAction();
                        }
                        break;
                    default:
                        // case 9:
                        // already stand
                        break;
                }
                table.put(type, otherCard, dealerUp, action);
            }
        }
    }

    private static void fillPairs(StrategyTable table, RuleOptions rules) {
        final HandType type = HandType.PAIRS;

        for (int pair = 1; pair <= 10; pair++) {
            for (int dealerUp = 1; dealerUp <= 10; dealerUp++) {
                // Stand is the default, so pair 10 stands, as do the excluded dealer values of
                // pair 9.
                Action action = standAction();

                switch (pair) {
                    case 1:
                        // Pairs of value 1 and 8 split against every dealer value.
                        action = splitAction();
                        break;
                    case 2:
                        // Pairs 2, 3 and 7 split against 2 to 7, pair 6 against 2 to 6, and pair 4
                        // against 5 and 6. The other cells of those rows hit.
                        if (dealerUp >= 2 && dealerUp <= 7) {
                            action = splitAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 3:
                        if (dealerUp >= 2 && dealerUp <= 7) {
                            action= splitAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 4:
                        if (dealerUp >= 5 && dealerUp <= 6) {
                            action = splitAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 5:
                        // Pair 5 never splits: it doubles against 2 to 9 when allowed and
                        // otherwise hits.
                        if (rules.getDoubleAllowed() && (dealerUp >= 2 && dealerUp <= 9)) {
                            action = doubleAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 6:
                        if (dealerUp >= 2 && dealerUp <= 6) {
                            action = splitAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 7:
                        if (dealerUp >= 2 && dealerUp <= 7) {
                            action = splitAction();
                        } else {
                            action = hitAction();
                        }
                        break;
                    case 8:
                        action = splitAction();
                        break;
                    case 9:
                        // Pair 9 splits against 2 to 6, 8 and 9, and stands against 7, 10 and 1.
                        // The fall-through reaches only a break.
                        if (dealerUp != 7 && dealerUp != 10 && dealerUp != 1) {
                            action = splitAction();
                        }
                        // falls through
                    default:
                        // case 10:
                        // already stand
                        break;
                }
                // Each full pass writes 100 pair cells.
                table.put(type, pair, dealerUp, action);
            }
        }
    }
}
