package app.strategy;

import android.content.Context;

import app.blackjack.HandType;
import app.game.hand.PlayerStrategy;
import com.calrovik.basicstrategy.screens.common.SettingsPreferences;

public class StrategyPrefs {

    /**
     * True only when at least one dealer flag and at least one total flag for this hand type are
     * set.
     */
    public static boolean hasSavedStrategy(Context context, HandType handType) {
        SettingsPreferences pref = new SettingsPreferences(context);
        boolean hasDealerSelection = false;
        for (int i = PlayerStrategy.defaultDealerUpMin(); i <= PlayerStrategy.defaultDealerUpMax(); i++) {
            boolean s = pref.getFlag(SettingsPreferences.keyWithIndex("PREF_DEALER", i));
            if (s) {
                hasDealerSelection = true;
                break;
            }
        }
        boolean hasTotalsSelection = false;
        String prefKey = PlayerStrategy.prefKeyFor(handType);
        int minTotal = PlayerStrategy.minTotalFor(handType);
        int maxTotal = PlayerStrategy.maxTotalFor(handType);
        for (int i = minTotal; i <= maxTotal; i++) {
            boolean s = pref.getFlag(SettingsPreferences.keyWithIndex(prefKey, i));
            if (s) {
                hasTotalsSelection = true;
                break;
            }
        }
        return hasDealerSelection && hasTotalsSelection;
    }

    /**
     * Every index in both ranges is written, so flags that are not saved come back as false rather
     * than being left out.
     */
    public static PlayerStrategy loadStrategy(Context context, HandType handType) {
        PlayerStrategy strategy = new PlayerStrategy(handType);
        SettingsPreferences pref = new SettingsPreferences(context);
        for (int i = PlayerStrategy.defaultDealerUpMin(); i <= PlayerStrategy.defaultDealerUpMax(); i++) {
            boolean s = pref.getFlag(SettingsPreferences.keyWithIndex("PREF_DEALER", i));
            strategy.setDealerUpEntry(i, s);
        }
        String prefKey = strategy.getPrefKey();
        int minTotal = strategy.getMinTotal();
        int maxTotal = strategy.getMaxTotal();
        for (int i = minTotal; i <= maxTotal; i++) {
            boolean s = pref.getFlag(SettingsPreferences.keyWithIndex(prefKey, i));
            strategy.setTotalEntry(i, s);
        }
        // Read back through getDecision in BasicStrategy.fillStrategy.
        int timeLimit = pref.getTimeLimit();
        strategy.setDecision(timeLimit);
        return strategy;
    }
}
