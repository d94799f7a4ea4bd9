/*
 * Tests that BasicStrategy.fillStrategy deals hands that fit their type and the player's strategy
 * settings. The deal helper turns off dealer card 7 and the type's lowest total, fills a HandPool,
 * drains it and checks every hand it draws. The two tests then check the cards of hard, soft and
 * pair hands, with the hard deal repeated twenty times, each on a fresh pool.
 */
package app.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.blackjack.HandType;
import app.blackjack.Rank;
import app.game.card.Card;
import app.game.hand.Hand;
import app.game.hand.HandPool;
import app.game.hand.PlayerStrategy;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class BasicStrategyTest {

    /**
     * Deals a pool with dealer 7 and the type's lowest total left out, and checks each hand's
     * total and dealer card; every other enabled pair comes once.
     */
    private static Set<Hand> deal(HandType type) {
        PlayerStrategy strategy = new PlayerStrategy(type);
        strategy.setDealerUpEntry(7, false);
        strategy.setTotalEntry(strategy.getMinTotal(), false);
        // The time limit set here comes back as each hand's bet, as the loop checks.
        strategy.setTimeLimit(5);
        HandPool pool = new HandPool();
        BasicStrategy.fillStrategy(pool, strategy);
        Set<Hand> hands = new HashSet<>();
        Set<String> keys = new HashSet<>();
        while (!pool.isEmpty()) {
            Hand hand = pool.drawRandom();
            hands.add(hand);
            int dealer = hand.getCardThree().getValue();
            // Each pair of total and dealer card may appear only once, since keys.add returns
            // false on a repeat.
            assertTrue(keys.add(hand.getBestTotal() + "/" + dealer));
            assertNotEquals(7, dealer);
            assertNotEquals(strategy.getMinTotal(), hand.getBestTotal());
            // A dealer value of 1 must be an ace, and an ace must have the value 1.
            assertEquals(dealer == 1, hand.getCardThree().getRank() == Rank.ACE);
            assertEquals(5, hand.getBet());
        }
        // Nine of the ten dealer cards remain, and with the lowest total left out the totals from
        // min + 1 to max number max - min; for example, a range of 5 to 20 would give 9 × 15 = 135
        // hands.
        assertEquals(9 * (strategy.getMaxTotal() - strategy.getMinTotal()), keys.size());
        return hands;
    }

    @Test
    public void hardHandsAreNeverPairsNorSoft() {
        for (int i = 0; i < 20; i++) {
            for (Hand hand : deal(HandType.HARD)) {
                Card one = hand.getCardOne();
                Card two = hand.getCardTwo();
                assertTrue(one.getRank() != Rank.ACE && two.getRank() != Rank.ACE);
                // Two cards of equal rank and value would make a pair, which a hard hand must not
                // be.
                assertTrue(one.getRank() != two.getRank() || one.getValue() != two.getValue());
                // With no ace, the best total is the plain sum of the two cards.
                assertEquals(hand.getBestTotal(), one.getValue() + two.getValue());
            }
        }
    }

    @Test
    public void softHandsAreAnAceAndATotalAndPairsAreTwoOfAKind() {
        for (Hand hand : deal(HandType.SOFT)) {
            assertEquals(Rank.ACE, hand.getCardOne().getRank());
            // The best total of a soft hand equals the value of the card beside the ace, and that
            // card is never a second ace.
            assertEquals(hand.getBestTotal(), hand.getCardTwo().getValue());
            assertNotEquals(Rank.ACE, hand.getCardTwo().getRank());
        }
        for (Hand hand : deal(HandType.PAIRS)) {
            assertEquals(hand.getCardOne().getRank(), hand.getCardTwo().getRank());
            assertEquals(hand.getCardOne().getValue(), hand.getCardTwo().getValue());
            // The two cards of a pair must come from different suits.
            assertNotEquals(hand.getCardOne().getSuit(), hand.getCardTwo().getSuit());
        }
    }
}
