/*
 * Builds practice hands from a PlayerStrategy. For each dealer value and total flagged true, it
 * makes a dealer up card and two player cards that fit the strategy's hand type, then adds the
 * Hand to the pool. Hard cards get their values drawn between bounds from cutoffIndex and
 * capRemainder, soft hands pair a value-1 card with the total, and pairs repeat one rank in two
 * suits.
 */
package app.strategy;

import app.blackjack.HandType;
import app.blackjack.Suit;
import app.game.card.Card;
import app.game.card.CardFactory;
import app.game.hand.Hand;
import app.game.hand.HandPool;
import app.game.hand.PlayerStrategy;
import app.util.MathUtils;

import java.util.Map;
import java.util.Random;

public class BasicStrategy {

    /**
     * Lowest value the hard up card may take. With min 2 and max 10, a target of 8 gives 2, a
     * target of 15 gives 15 - 10 + 1 = 6, and a target of 20 gives 11, which exceeds max, so 10 is
     * returned.
     */
    public static int cutoffIndex(int targetTotal, int min, int max) {
        return targetTotal <= max ? min : (targetTotal - max + 1 > max ? max : targetTotal - max + 1);
    }

    /**
     * Highest value the up card may take, given the lower bound from cutoffIndex. With min 2 and
     * max 10, a target of 8 gives 6, and any target above max gives max, so a target of 15 has
     * bounds 6 and 10.
     */
    private static int capRemainder(int targetTotal, int min, int max) {
        return targetTotal <= max ? targetTotal - min : max;
    }
    public static void fillStrategy(HandPool hands, PlayerStrategy strategy) {
        final HandType handType = strategy.getHandType();
        final Map<Integer, Boolean> totalMap = strategy.getTotalMap();
        final Map<Integer, Boolean> dealerUpMap = strategy.getDealerUpMap();
        final int dealerUpCutoff = strategy.getDealerUpMax();
        final int totalCutoff = strategy.getLowestCardValue();
        final int timeLimit = strategy.getTimeLimit();

        // One hand is added per selected dealer and total pair, in map iteration order. If either
        // map has no true entry, no hands are added.
        for (Map.Entry<Integer, Boolean> dealerUpEntry : dealerUpMap.entrySet()) {
            if (dealerUpEntry.getValue()) {
                for (Map.Entry<Integer, Boolean> totalEntry : totalMap.entrySet()) {
                    if (totalEntry.getValue()) {
                        Card dealerUp;
                        Card up;
                        Card down;
                        int targetTotal = totalEntry.getKey();
                        int dealerUpTotal =  dealerUpEntry.getKey();
                        dealerUp = CardFactory.createCardForValue(dealerUpTotal);
                        switch (handType) {
                            case HARD:
                                int min = cutoffIndex(targetTotal, totalCutoff, dealerUpCutoff);
                                int max = capRemainder(targetTotal, min, dealerUpCutoff);

                                // A hard 20 is two ten-valued cards of different ranks and suits,
                                // so it never forms two cards of the same rank.
                                if (targetTotal == 20) {
                                    up = CardFactory.createCardForValue(10);
                                    Suit suit = CardFactory.randomSuitExcept(up.getSuit());
                                    down = CardFactory.newCard(CardFactory.randomRankExcept(up.getRank()), suit, 10);
                                } else {
                                    int upValue;
                                    // For an even target, half is passed as the excluded value so
                                    // the cards are not drawn with equal values. For example, a
                                    // target of 8 draws between bounds 2 and 6 with 4 excluded.
                                    if (MathUtils.isEven(targetTotal)) {
                                        int half = MathUtils.half(targetTotal);
                                        upValue = MathUtils.randomExcluding(new Random(), min, max, half);
                                    } else {
                                        int theOdd = targetTotal - 1;
                                        if (theOdd <= dealerUpCutoff) {
                                            upValue = MathUtils.randomExcluding(new Random(), min, max, theOdd);
                                        } else {
                                            // just any kind of value
                                            upValue = MathUtils.randomInt(min, max);
                                        }
                                    }
                                    // The down card takes whatever the up card leaves, so the two
                                    // values sum to the target.
                                    int remainder = targetTotal - upValue;
                                    up = CardFactory.createCardForValue(upValue);
                                    down = CardFactory.createCardForValue(remainder);
                                }
                                break;
                            case SOFT:
                                // 1 + rest
                                up = CardFactory.createCardForValue(1);
                                // Soft totals are keyed by the card beside the value-1 card, so a
                                // target of 7 gives cards worth 1 and 7.
                                down = CardFactory.createCardForValue(targetTotal);
                                break;
                            case PAIRS:
                                up = CardFactory.createCardForValue(targetTotal);
                                Suit suit = CardFactory.randomSuitExcept(up.getSuit());
                                down = CardFactory.newCard(up.getRank(), suit, up.getValue());
                                break;
                            default:
                                // 2 x total
                                up = CardFactory.createCardForValue(targetTotal);
                                down = CardFactory.createCardForValue(targetTotal);
                                break;
                        }

                        Hand hand = new Hand(up, down, dealerUp);
                        hand.setHandType(handType);
                        // The strategy's getTimeLimit value is stored through setBet.
                        hand.setBet(timeLimit);
                        hands.add(hand);
                    }
                }
            }
        }
    }
}
