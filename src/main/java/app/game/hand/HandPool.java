/*
 * Draws hands at random without putting them back. It keeps counts of hands added and hands drawn
 * so that drawnRatio can report progress as a percentage.
 */
package app.game.hand;

import app.util.MathUtils;

import java.util.ArrayList;

public class HandPool {
    private final ArrayList<Hand> hands = new ArrayList<>();
    private int addedCount = 0;
    private int drawnCount = 0;

    public HandPool() {

    }

    private int size() {
        return hands.size();
    }

    public void add(Hand hand) {
        hands.add(hand);
        addedCount++;
    }

    public boolean isEmpty() {
        return (size() == 0);
    }

    /**
     * Callers should check isEmpty first, because on an empty list any index passed to get throws
     * IndexOutOfBoundsException.
     */
    public Hand drawRandom() {
        int index = MathUtils.randomInt(0, hands.size() - 1);
        Hand chosenHand = hands.get(index);
        hands.remove(index);
        drawnCount++;
        return chosenHand;
    }

    /**
     * addedCount never goes down when a hand is drawn, so the ratio compares draws with every hand
     * ever added. For example, 10 added and 3 drawn calls percent(3, 10).
     */
    public int drawnRatio() {
        return MathUtils.percent(drawnCount, addedCount);
    }


}
