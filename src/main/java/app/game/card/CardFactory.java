/*
 * Builds cards for a requested value with randomly chosen suits and ranks. createCardForValue
 * turns 1 into an ace, 10 into one of the four ten-valued ranks, and any other value into a NUMBER
 * card. Randomness comes from new Random instances and MathUtils helpers.
 */
package app.game.card;

import app.blackjack.Rank;
import app.blackjack.Suit;
import app.util.MathUtils;

import java.util.ArrayList;
import java.util.Random;

public class CardFactory {
    /**
     * Draws a rank index between 0 and the last ordinal, and passes both the ACE ordinal and the
     * given rank's ordinal to MathUtils.randomExcluding as values to leave out.
     */
    public static Rank randomRankExcept(Rank rank) {
        Rank[] ranks = Rank.values();
        int lowerBound = 0;
        int upperBound = ranks.length - 1;
        int aceRank = Rank.ACE.ordinal();
        int excludedRank = rank.ordinal();

        return ranks[MathUtils.randomExcluding(new Random(), lowerBound, upperBound, aceRank, excludedRank)];
    }

    public static Suit randomSuit() {
        Suit[] suits = Suit.values();
        int upper = suits.length;

        // nextInt's bound is exclusive, so passing suits.length makes every index from 0 to
        // length-1 possible.
        return suits[new Random().nextInt(upper)];
    }

    public static Suit randomSuitExcept(Suit suit) {
        Suit[] suits = Suit.values();
        int lowerBound = 0;
        int upperBound = suits.length-1;
        int excludedSuit = suit.ordinal();

        return suits[MathUtils.randomExcluding(new Random(), lowerBound, upperBound, excludedSuit)];
    }

    /**
     * The value is not checked. For example, 1 gives an ACE of a random suit, 10 goes to
     * randomTenCard, and 7 gives a NUMBER card of value 7.
     */
    public static Card createCardForValue(int value) {
        Suit suit = randomSuit();
        switch (value) {
            case 1: {
                return new Card(Rank.ACE, suit, value);
            }
            case 10: {
                // randomTenCard draws its own suit.
                return randomTenCard();
            }
        }

        return new Card(Rank.NUMBER, suit, value);
    }

    public static Card newCard(Rank rank, Suit suit, int value) {
        return new Card(rank, suit, value);
    }

    /**
     * Builds one ten-valued card for each of NUMBER, JACK, QUEEN and KING, all in the same suit,
     * and returns the one at the index MathUtils.randomInt picks from 0 to 3.
     */
    private static Card randomTenCard() {
        ArrayList<Card> cards = new ArrayList<>();
        Suit suit = randomSuit();

        cards.add(new Card(Rank.NUMBER, suit, 10));
        cards.add(new Card(Rank.JACK, suit, 10));
        cards.add(new Card(Rank.QUEEN, suit, 10));
        cards.add(new Card(Rank.KING, suit, 10));

        return cards.get(MathUtils.randomInt(0, cards.size() - 1));
    }
}
