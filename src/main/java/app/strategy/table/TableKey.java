/*
 * Key of hand type, total and dealer value, with equals and hashCode over all three so it can key
 * the table's maps.
 */
package app.strategy.table;

import app.blackjack.HandType;

public class TableKey {
    private final int total;
    private final int dealer;
    private final HandType type;

    TableKey(HandType type, int total, int dealer) {
        this.total = total;
        this.dealer = dealer;
        this.type = type;
    }

    public int getDealer() {
        return dealer;
    }

    public String toKey() {
        // Leaves out the dealer value, so keys that differ only by dealer give the same string.
        return type.toString() + total;
    }

    public HandType getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TableKey.class != o.getClass()) return false;
        TableKey tableKey = (TableKey) o;
        if (total != tableKey.total) return false;
        if (dealer != tableKey.dealer) return false;
        return type == tableKey.type;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal keys hash alike. For example, total 12
        // and dealer 4 give 376 before the type hash is added.
        int result = total;
        result = 31 * result + dealer;
        result = 31 * result + type.hashCode();
        return result;
    }

}
