/*
 * Copies the saved double and surrender settings into a new RuleOptions. Its fields are static, so
 * this also changes what every RuleOptions instance reads.
 */
package app.strategy;

import android.content.Context;

import app.strategy.table.RuleOptions;
import com.calrovik.basicstrategy.screens.common.SettingsPreferences;

public class StrategyLoader {

    public static RuleOptions create(Context context) {
        RuleOptions options = new RuleOptions();
        SettingsPreferences pref = new SettingsPreferences(context);
        options.setDoubleAllowed(pref.isDoubleAllowed());
        options.setSurrenderAllowed(pref.isSurrenderAllowed());
        return options;
    }
}
