/*
 * Waits briefly on Android's CountDownTimer, then has the RoundController deal the next hand or
 * end the round.
 */
package app.blackjack;

import android.os.CountDownTimer;

class DelayTimer extends CountDownTimer {
    final RoundController owner;

    DelayTimer(RoundController owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        owner.advance();

    }
}
