/*
 * Wraps the app's default SharedPreferences to store the double-down and surrender settings, a
 * time limit and arbitrary boolean flags, and builds flag keys by appending an index to a fixed
 * prefix. Writes use apply(), which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.calrovik.basicstrategy.screens.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.blackjack.HandType;
import app.strategy.table.RuleOptions;

public class SettingsPreferences {

    private final SharedPreferences prefs;

    public SettingsPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Any hand type not listed falls to an empty prefix, so its key is just the index.
     */
    private static String keyPrefix(HandType handType) {
        switch (handType) {
            case HARD:
                return "PREF_PLAYER_HARD";
            case SOFT:
                return "PREF_PLAYER_SOFT";
            case PAIRS:
                return "PREF_PLAYER_PAIR";
            case DEALER:
                return "PREF_DEALER";
            default:
                return "";
        }
    }

    /**
     * No separator is inserted: statKey(SOFT, 3) yields PREF_PLAYER_SOFT3.
     */
    public static String statKey(HandType handType, int index) {
        return keyPrefix(handType) + index;
    }

    public static String keyWithIndex(String key, int i) {
        return key + i;
    }

    public void putFlag(String key, boolean flag) {
        prefs.edit().putBoolean(key, flag).apply();
    }

    public void setDoubleAllowed(boolean flag) {
        prefs.edit().putBoolean("PREF_SETTING_DOUBLE", flag).apply();
    }

    public boolean isDoubleAllowed() {
        // Falls back to RuleOptions.DOUBLE_DOWN until a choice has been stored.
        return prefs.getBoolean("PREF_SETTING_DOUBLE", RuleOptions.DOUBLE_DOWN);
    }

    public boolean getFlag(String key) {
        // A flag that has never been written reads as true.
        return prefs.getBoolean(key, true);
    }

    public void setSurrenderAllowed(boolean flag) {
        prefs.edit().putBoolean("PREF_SETTING_SURRENDER", flag).apply();
    }

    public boolean isSurrenderAllowed() {
        return prefs.getBoolean("PREF_SETTING_SURRENDER", RuleOptions.SURRENDER);
    }

    public int getTimeLimit() {
        // Defaults to 5 when no value has been stored.
        return prefs.getInt("PREF_SETTING_TIME_LIMIT", 5);
    }
}
