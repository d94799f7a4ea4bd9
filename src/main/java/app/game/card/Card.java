/*
 * A playing card holding a rank, a suit and a numeric value, which can be passed between Android
 * components as a Parcelable. writeToParcel writes value, baseValue, then the rank and suit
 * ordinals, and the Parcel constructor reads them back in that same order. getCode builds a text
 * key from the suit and either the numeric value or the rank.
 */
package app.game.card;

import android.os.Parcel;
import android.os.Parcelable;

import app.blackjack.Rank;
import app.blackjack.Suit;

public class Card implements Parcelable {
    public static final Parcelable.Creator<Card> CREATOR = new CardCreator();
    private int value;
    private int baseValue;
    private Rank rank;
    private Suit suit;

    public Card() {

    }

    /**
     * Fields are read in the exact order writeToParcel writes them; -1 becomes null and any other
     * number is used as an index into the enum's values().
     */
    protected Card(Parcel parcel) {
        this.value = parcel.readInt();
        this.baseValue = parcel.readInt();

        int rankInt = parcel.readInt();
        this.rank = (rankInt == -1 ? null : Rank.values()[rankInt]);

        int suitInt = parcel.readInt();
        this.suit = (suitInt == -1 ? null : Suit.values()[suitInt]);
    }

    Card(Rank r, Suit s, int value) {
        this.rank = r;
        this.suit = s;
        this.value = value;
        this.baseValue = value;
    }

    public Rank getRank() {
        return this.rank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A NUMBER card of value 7 gives the suit's text followed by "_7", while a KING gives the
     * suit's text, "_" and the rank's text.
     */
    public String getCode() {
        return this.suit + "_" + (this.rank == Rank.NUMBER ? Integer.valueOf(this.value) : this.rank);
    }

    public Suit getSuit() {
        return this.suit;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + " " + this.suit + " " + this.rank;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.value);
        parcel.writeInt(this.baseValue);

        // -1 stands for null so that the reader can tell a missing rank or suit apart from ordinal
        // 0.
        parcel.writeInt(this.rank == null ? -1 : this.rank.ordinal());
        parcel.writeInt(this.suit == null ? -1 : this.suit.ordinal());
    }
}
