/*
 * Maps a hand type, total and dealer value to an Action through TableKey. The sorted form keeps
 * insertion order.
 */
package app.strategy.table;

import app.blackjack.Action;
import app.blackjack.HandType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StrategyTable {
    private final Map<TableKey, Action> entries;

    public StrategyTable(boolean sorted) {
        entries = sorted ? new LinkedHashMap<>() : new HashMap<>();
    }

    public StrategyTable() {
        this(false);
    }

    public void put(HandType handType, int total, int dealer, Action action) {
        TableKey key = new TableKey(handType, total, dealer);
        // Putting the same three values again replaces the earlier action.
        entries.put(key, action);
    }

    public Action lookup(HandType handType, int total, int dealer) {
        TableKey key = new TableKey(handType, total, dealer);
        // Returns null for a combination that was never put.
        return entries.get(key);
    }

    public Map<TableKey, Action> getEntries() {
        // Returns the live map, so changes made through it show in the table.
        return entries;
    }
}
