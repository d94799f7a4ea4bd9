package app.blackjack;

import app.game.hand.Hand;

/**
 * Display driven by the controller; setCountdown takes 0–100 and the round end sets the question
 * progress to 100.
 */
public interface RoundView {
    void setQuestionProgress(int value);

    void showStats(Stats stats);

    void showActionOptions(Hand hand);

    void setCountdown(int progress);

    int getCountdown();

    void showHand(Hand hand);

    void showAction(Hand hand);

    void showSummary(String summary);

    void showStatus(String status);

    void stopSound();

    void onCorrectAnswer();

    void onRoundEnd();
}
