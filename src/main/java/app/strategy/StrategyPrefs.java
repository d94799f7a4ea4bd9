/*
 * Reads the dealer flags, total flags and time limit saved in SettingsPreferences for one hand
 * type. hasSavedStrategy reports whether each group has at least one set flag. loadStrategy copies
 * every flag in both ranges into a new PlayerStrategy.
 */
package app.strategy;

import android.content.Context;

import app.blackjack.HandType;
import app.game.hand.PlayerStrategy;
import com.calrovik.basicstrategy.screens.common.SettingsPreferences;

public class StrategyPrefs {

    public static boolean hasSavedStrategy(Context context, HandType handType) {
        SettingsPreferences pref = new SettingsPreferences(context);
        boolean hasDealerSelection = false;
        // Dealer flags share one PREF_DEALER key across hand types, and the loop stops at the
        // first set flag.
        for (int i = PlayerStrategy.defaultDealerUpMin(); i <= PlayerStrategy.defaultDealerUpMax(); i++) {
            if (pref.getFlag(SettingsPreferences.keyWithIndex("PREF_DEALER", i))) {
                hasDealerSelection = true;
                break;
            }
        }
        boolean hasTotalsSelection = false;
        // Totals use a key and range per hand type, so saved totals for one type do not count for
        // another.
        String prefKey = PlayerStrategy.prefKeyFor(handType);
        int minTotal = PlayerStrategy.minTotalFor(handType);
        int maxTotal = PlayerStrategy.maxTotalFor(handType);
        for (int i = minTotal; i <= maxTotal; i++) {
            if (pref.getFlag(SettingsPreferences.keyWithIndex(prefKey, i))) {
                hasTotalsSelection = true;
                break;
            }
        }
        // Both groups need a selection, since fillStrategy adds no hands when either map has no
        // true entry.
        return hasDealerSelection && hasTotalsSelection;
    }

    /**
     * Every index in both ranges is written, so flags that are not saved come back as true rather
     * than being left out.
     */
    public static PlayerStrategy loadStrategy(Context context, HandType handType) {
        PlayerStrategy strategy = new PlayerStrategy(handType);
        SettingsPreferences pref = new SettingsPreferences(context);
        for (int i = PlayerStrategy.defaultDealerUpMin(); i <= PlayerStrategy.defaultDealerUpMax(); i++) {
            strategy.setDealerUpEntry(i, pref.getFlag(SettingsPreferences.keyWithIndex("PREF_DEALER", i)));
        }
        String prefKey = strategy.getPrefKey();
        int minTotal = strategy.getMinTotal();
        int maxTotal = strategy.getMaxTotal();
        for (int i = minTotal; i <= maxTotal; i++) {
            strategy.setTotalEntry(i, pref.getFlag(SettingsPreferences.keyWithIndex(prefKey, i)));
        }
        // Read back through getTimeLimit in BasicStrategy.fillStrategy.
        strategy.setTimeLimit(pref.getTimeLimit());
        return strategy;
    }
}
