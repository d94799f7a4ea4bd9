/*
 * Holds a player's practice settings for one hand type: which player totals and which dealer
 * up-card values are switched on, plus a time limit. It can be sent through a Parcel. The
 * constructor turns on dealer values 1 to 10 and every total from minTotalFor to maxTotalFor for
 * the type. Setters for single entries change a map and raise a changed flag. Static helpers give
 * the range and preference key for each type without needing an instance.
 */
package app.game.hand;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.blackjack.HandType;

import java.util.HashMap;
import java.util.Map;

public class PlayerStrategy implements Parcelable {
    public static final Parcelable.Creator<PlayerStrategy> CREATOR = new PlayerStrategyCreator();
    private final HandType handType;
    /**
     * The range is inclusive for each type: HARD 5 to 20, SOFT 2 to 9 and PAIRS 1 to 10.
     */
    private final int minTotal;
    private final int maxTotal;
    /**
     * The constructor fills every key in the range with true, and setTotalEntry can change a value
     * or add a key outside the range.
     */
    private Map<Integer, Boolean> activeTotals = new HashMap<>();
    private Map<Integer, Boolean> dealerUpCells = new HashMap<>();
    /**
     * Both counts are set only by the constructor and the Parcel reader, and the entry setters
     * leave them alone. So after setDealerUpEntry(3, false), dealerUpCount is still 10.
     */
    private int dealerUpCount = 0;
    private int totalCount = 0;
    private int timeLimit;
    /**
     * Set to true by the matching entry setter, and no method here sets them back to false.
     */
    private boolean dealerChanged = false;
    private boolean totalsChanged = false;

    /**
     * The lint check that suggests SparseArray is turned off here so the maps can stay HashMaps
     * with Integer keys.
     */
    @SuppressLint("UseSparseArrays")
    PlayerStrategy(Parcel parcel) {
        this.totalCount = parcel.readInt();
        int size = parcel.readInt();
        this.activeTotals = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            // readValue returns Object, so these casts depend on writeValue having written an
            // Integer key and a Boolean value for each pair.
            this.activeTotals.put((Integer) parcel.readValue(Integer.class.getClassLoader()), (Boolean) parcel.readValue(Boolean.class.getClassLoader()));
        }

        size = parcel.readInt();
        this.dealerUpCells = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            this.dealerUpCells.put((Integer) parcel.readValue(Integer.class.getClassLoader()), (Boolean) parcel.readValue(Boolean.class.getClassLoader()));
        }

        int i = parcel.readInt();
        this.handType = (i == -1 ? null : HandType.values()[i]);

        this.minTotal = parcel.readInt();
        this.maxTotal = parcel.readInt();

        this.dealerUpCount = parcel.readInt();

        // A byte is read back as true when it is non-zero, which matches the 1 or 0 that
        // writeToParcel writes.
        this.dealerChanged = parcel.readByte() != 0;
        this.totalsChanged = parcel.readByte() != 0;

        this.timeLimit = parcel.readInt();
    }

    /**
     * For SOFT this gives dealer values 1 to 10 all true with dealerUpCount 10, and totals 2 to 9
     * all true with totalCount 8.
     */
    public PlayerStrategy(HandType handType) {
        for (int i = 1; i <= 10; i++) {
            this.dealerUpCells.put(i, true);
            this.dealerUpCount++;
        }

        this.handType = handType;
        this.minTotal = minTotalFor(this.handType);
        this.maxTotal = maxTotalFor(this.handType);

        for (int j = this.minTotal; j <= this.maxTotal; j++) {
            this.activeTotals.put(j, true);
            this.totalCount++;
        }
    }

    /**
     * A null handType throws NullPointerException from the switch, and the final return is reached
     * only for other constants.
     */
    public static int maxTotalFor(HandType handType) {
        switch (handType) {
            case HARD:
                return 20;
            case SOFT:
                return 9;
            case PAIRS:
                return 10;
        }
        return 10;
    }

    public static int minTotalFor(HandType handType) {
        switch (handType) {
            case HARD:
                return 5;
            case SOFT:
                return 2;
            case PAIRS:
                return 1;
        }
        return 1;
    }

    /**
     * Returns the same keys as the instance method getPrefKey, so callers can look up a stored
     * preference before building a strategy.
     */
    public static String prefKeyFor(HandType handType) {
        switch (handType) {
            case HARD:
                return "PREF_PLAYER_HARD";
            case SOFT:
                return "PREF_PLAYER_SOFT";
            case PAIRS:
                return "PREF_PLAYER_PAIR";
        }

        return "PREF_PLAYER_HARD";
    }

    public static int defaultDealerUpMax() {
        return 10;
    }

    public static int defaultDealerUpMin() {
        return 1;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setDealerUpEntry(int key, boolean value) {
        this.dealerUpCells.put(key, value);
        this.dealerChanged = true;
    }

    public void setTotalEntry(int key, boolean value) {
        this.activeTotals.put(key, value);
        this.totalsChanged = true;
    }

    /**
     * Returns the map field itself, so a caller's changes alter this strategy without setting
     * dealerChanged.
     */
    public Map<Integer, Boolean> getDealerUpMap() {
        return this.dealerUpCells;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HandType getHandType() {
        return this.handType;
    }

    public int getDealerUpMax() {
        return 10;
    }

    public int getLowestCardValue() {
        return 2;
    }

    public int getMaxTotal() {
        return this.maxTotal;
    }

    public int getMinTotal() {
        return this.minTotal;
    }

    public Map<Integer, Boolean> getTotalMap() {
        return this.activeTotals;
    }

    public String getPrefKey() {
        switch (this.handType) {
            case HARD:
                return "PREF_PLAYER_HARD";
            case SOFT:
                return "PREF_PLAYER_SOFT";
            case PAIRS:
                return "PREF_PLAYER_PAIR";
        }
        
        return "PREF_PLAYER_HARD";
    }

    public int getTimeLimit() {
        return this.timeLimit;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.totalCount);

        parcel.writeInt(this.activeTotals.size());

        // HashMap iteration order is not fixed, but each key is written next to its value, so the
        // reader rebuilds the same pairs.
        for (Map.Entry<Integer, Boolean> totalEntry : this.activeTotals.entrySet()) {
            parcel.writeValue(totalEntry.getKey());
            parcel.writeValue(totalEntry.getValue());
        }

        parcel.writeInt(this.dealerUpCells.size());

        for (Map.Entry<Integer, Boolean> dealerUpEntry : this.dealerUpCells.entrySet()) {
            parcel.writeValue(dealerUpEntry.getKey());
            parcel.writeValue(dealerUpEntry.getValue());
        }

        parcel.writeInt(this.handType == null ? -1 : this.handType.ordinal());

        parcel.writeInt(this.minTotal);
        parcel.writeInt(this.maxTotal);

        parcel.writeInt(this.dealerUpCount);

        parcel.writeByte((byte) (this.dealerChanged ? 1 : 0));

        parcel.writeByte((byte) (this.totalsChanged ? 1 : 0));

        parcel.writeInt(this.timeLimit);
    }
}
