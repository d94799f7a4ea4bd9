/*
 * Runs a timed basic-strategy quiz. Each hand drawn from the pool gets its bet from the player's
 * time limit and its correct Action from the strategy table, and is then shown against a countdown
 * of that many seconds. playAction() grades the answer. A correct answer records a win and the
 * seconds used, then DelayTimer calls advance() after a short pause. A wrong answer or a timeout
 * records a round, shows the right action and waits for continueRound(). When the pool is empty,
 * advance() ends the round and shows the Stats. init() must run first because it creates stats,
 * builds the table and fills the pool.
 */
package app.blackjack;

import app.strategy.BasicStrategy;
import app.game.hand.Hand;
import app.game.hand.HandPool;
import app.game.hand.PlayerStrategy;
import app.strategy.table.RuleOptions;
import app.strategy.table.StrategyBuilder;
import app.strategy.table.StrategyTable;
import app.util.TimeUtils;

public class RoundController {
    /**
     * Reports the remaining time to the view as a 0–100 percentage and handles the timeout.
     */
    protected class RoundTimer extends CountdownTimer {
        private final long durationMillis;

        RoundTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            durationMillis = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With a 10 s bet and 2500 ms left, 2500 / 10000 * 100 rounds to 25.
            int progress = Math.round((float) millisUntilFinished / durationMillis * 100.0f);
            view.setCountdown(progress);
        }

        @Override
        public void onFinish() {

            // A timeout counts only if no answer came in; it then scores the whole bet as seconds
            // used and calls recordRound, which resets the streak, just like a wrong answer.
            if (!actionTaken) {
                timer.cancel();
                timeUp = true;
                dealt = false;
                view.stopSound();
                view.setCountdown(0);
                stats.recordHand();
                stats.recordRound();
                stats.addScore((int) hand.getBet());
                view.showActionOptions(hand);
            }
        }
    }

    private final HandPool handPool;

    private Hand hand;

    /**
     * True from deal until the hand is answered or times out; playAction grades only while it is
     * set.
     */
    private boolean dealt;

    /**
     * Set by playAction so that a later onFinish from the same hand's timer is ignored.
     */
    private boolean actionTaken;

    private CountdownTimer timer;
    /**
     * Ensures resumeTimer only resumes a timer that pauseTimer actually paused.
     */
    private boolean timerPaused = false;
    /**
     * Set from outside and cleared by continueRound; the controller reads it only through
     * isInProgress.
     */
    private boolean inProgress = false;

    private final RuleOptions ruleOptions;
    private Stats stats;

    private final PlayerStrategy playerStrategy;
    private final StrategyTable strategyTable;

    private boolean timeUp = false;

    private RoundView view;


    public RoundController(RoundView roundView, 
                           PlayerStrategy playerStrategy, 
                           StrategyTable strategyTable,
                           RuleOptions options, 
                           HandPool handPool) {

        dealt = false;
        actionTaken = false;
        view = roundView;
        this.playerStrategy = playerStrategy;
        ruleOptions = options;
        this.strategyTable = strategyTable;
        this.handPool = handPool;

    }

    /**
     * Wrong-answer path: recordRound resets the streak, the full bet is added as seconds used, and
     * the view shows the hand's correct action.
     */
    private void resolveRound(Hand evaluated) {
        view.stopSound();
        stats.recordRound();
        stats.addScore((int) hand.getBet());
        view.showAction(evaluated);
    }

    /**
     * For a current streak of 3 and a best of 7 this gives "3 (7)".
     */
    private String formatStats() {
        return stats.getStreak() + " (" + stats.getBestStreak() + ")";
    }

    /**
     * Seconds used of the bet; with a bet of 10 and 30% of the countdown left this is 10 - 3 = 7.
     */
    private int computeElapsedSeconds() {
        int total = (int) hand.getBet();
        int progress = view.getCountdown();

        return (total - Math.round(progress / 100.f * total));
    }

    private boolean isRoundOver() {
        return handPool.isEmpty();
    }

    private boolean isWaitingForAction() {
        return dealt && !timeUp;
    }

    /**
     * Fires onFinish after about 100 ms, so the correct-answer feedback shows briefly before the
     * next hand.
     */
    private void startDelayTimer() {
        DelayTimer delayTimer = new DelayTimer(this,
                100L,
                1000L);
        delayTimer.start();
    }

    private void recordCorrectAnswer() {

        view.onCorrectAnswer();
        stats.recordWin();
        // Reads the countdown the view still shows; playAction has already cancelled the timer, so
        // the value is frozen at answer time.
        stats.addScore(computeElapsedSeconds());
        startDelayTimer();
    }

    private void deal() {
        hand = handPool.drawRandom();
       
        // The bet is set first because startCountdown derives the countdown length from it.
        hand.setBet(playerStrategy.getTimeLimit());
        // The correct answer comes from the hand type, the hand's best total and the value of
        // getCardThree().
        Action result = strategyTable.lookup(playerStrategy.getHandType(),
                hand.getBestTotal(),
                hand.getCardThree().getValue());
        hand.setOutcome(result);

        view.showHand(hand);
        view.setQuestionProgress(handPool.drawnRatio());
        view.showSummary(stats.getSummary());
        view.showStatus(formatStats());
        startCountdown();
        dealt = true;
        // Resetting this lets the new hand's timeout count again.
        actionTaken = false;
    }

    private void endRound() {
        dealt = false;
        view.onRoundEnd();
        view.setQuestionProgress(100);
        view.showStats(stats);
    }

    /**
     * Reached from init, continueRound and DelayTimer.onFinish.
     */
    void advance() {
        if (isRoundOver()) {
            endRound();
        } else {
            deal();
        }
    }

    private void startCountdown() {
        // Cancels any earlier timer so a stale one can't time out the new hand.
        if (timer != null) {
            timer.cancel();
        }
        // A bet of 10 gives a 10000 ms countdown, ticking every 250 ms.
        long total = hand.getBet() * 1000L;
        timer = new RoundTimer(total, 250L);
        timer.start();
        timeUp = false;
    }

    public void continueRound() {
        inProgress = false;
        advance();
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void playAction(Action action) {
        // Set before the state check, so the timer stops acting on this hand even when input
        // arrives while no hand is waiting.
        actionTaken = true;
        if (isWaitingForAction()) {
            stats.recordHand();
            if (timer != null) {
                timer.cancel();
            }
            // Cleared right away so a second tap can't grade the same hand twice.
            dealt = false;
            if (action == hand.getOutcome()) {
                recordCorrectAnswer();
            } else {
                resolveRound(hand);
            }
        }
    }

    public void setView(RoundView v) {
        view = v;
    }

    public Hand getHand() {
        return hand;
    }

    public void pauseTimer() {
        if (timer != null) {
            timer.pause();
            timerPaused = true;
        }
    }

    public void resumeTimer() {

        if (timer != null && timerPaused) {
            timer.resume();
            timerPaused = false;
        }
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void refreshView() {
        // stats is null until init runs, so an early call shows nothing.
        if (view != null && stats != null) {
            view.showSummary(stats.getSummary());
            view.showStatus(formatStats());
        }
    }

    public void init() {
        stats = new Stats();
        stats.setLabel(TimeUtils.currentDateTime());
        // The table must be built and the pool filled before advance() deals, because deal() draws
        // from the pool and looks up the table.
        StrategyBuilder.build(strategyTable, ruleOptions);
        BasicStrategy.fillStrategy(handPool, playerStrategy);
        advance();
    }
}
