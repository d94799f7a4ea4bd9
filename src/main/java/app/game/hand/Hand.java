/*
 * Holds the cards dealt in one hand, together with its type, bet and recorded outcome, and can be
 * sent through a Parcel. The three cards are fixed when the hand is built, while the type, bet and
 * outcome are set later through setters. getBestTotal picks the number that matters for the hand
 * type: the first card's value for pairs, the second card's value for soft hands, and otherwise
 * the sum of the first two cards.
 */
package app.game.hand;

import android.os.Parcel;
import android.os.Parcelable;

import app.blackjack.Action;
import app.blackjack.HandType;
import app.game.card.Card;

public class Hand implements Parcelable {
    public static final Parcelable.Creator<Hand> CREATOR = new HandCreator();
    private final Card cardOne;
    private final Card cardTwo;
    private final Card cardThree;
    private HandType handType;
    private long bet;
    private Action outcome;

    /**
     * The read order must match writeToParcel: three cards, the type ordinal, the bet, then the
     * outcome ordinal, where -1 becomes null.
     */
    Hand(Parcel parcel) {
        this.cardOne = parcel.readParcelable(Card.class.getClassLoader());
        this.cardTwo = parcel.readParcelable(Card.class.getClassLoader());
        this.cardThree = parcel.readParcelable(Card.class.getClassLoader());

        int i = parcel.readInt();
        this.handType = (i == -1 ? null : HandType.values()[i]);

        this.bet = parcel.readLong();

        i = parcel.readInt();
        this.outcome = (i == -1 ? null : Action.values()[i]);
    }

    public Hand(Card one, Card two, Card three) {
        this.cardOne = one;
        this.cardTwo = two;
        this.cardThree = three;
    }

    public void setHandType(HandType type) {
        this.handType = type;
    }

    public void setOutcome(Action outcome) {
        this.outcome = outcome;
    }

    public void setBet(long amount) {
        this.bet = amount;
    }

    public Action getOutcome() {
        return this.outcome;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Card getCardThree() {
        return this.cardThree;
    }

    public Card getCardOne() {
        return this.cardOne;
    }

    public Card getCardTwo() {
        return this.cardTwo;
    }

    /**
     * handType must be set before this is called, because a switch on a null enum throws
     * NullPointerException. For example, a SOFT hand of 1 and 6 returns 6, and a HARD hand of 10
     * and 6 returns 16.
     */
    public int getBestTotal() {
        switch (this.handType) {
            case PAIRS:
                return this.cardOne.getValue();
            case SOFT:
                return this.cardTwo.getValue();
            case HARD:
                return getTotal();
        }

        // Reached only for a HandType constant other than the three listed.
        return getTotal();
    }

    public long getBet() {
        return this.bet;
    }

    /**
     * Only the first two cards count and cardThree is never added. A null card counts as 0, so 9
     * plus a null card gives 9.
     */
    public int getTotal() {
        return ((this.cardOne == null) ? 0 : this.cardOne.getValue()) + ((this.cardTwo == null) ? 0 : this.cardTwo.getValue());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.cardOne, i);
        parcel.writeParcelable(this.cardTwo, i);
        parcel.writeParcelable(this.cardThree, i);
        parcel.writeInt(this.handType == null ? -1 : this.handType.ordinal());
        parcel.writeLong(this.bet);
        parcel.writeInt(this.outcome == null ? -1 : this.outcome.ordinal());
    }
}
