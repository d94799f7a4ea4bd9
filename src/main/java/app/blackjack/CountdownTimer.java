/*
 * Counts a fixed span down on an Android Handler, calling onTick each interval and onFinish once
 * the deadline on the elapsed-realtime clock passes. TimerHandler does the per-message work by
 * reading endTime, paused, cancelled and countDownInterval. pause() saves the remaining time and
 * makes queued messages do nothing. resume() rebuilds endTime from that saved time and posts
 * again, so a resume with no earlier pause sets the deadline to now and finishes at once.
 */
package app.blackjack;

import android.os.Handler;
import android.os.SystemClock;

abstract class CountdownTimer {

    private final long millisInFuture;

    final long countDownInterval;

    boolean cancelled = false;

    boolean paused = false;

    private long pausedRemaining;


    long endTime;

    CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        timerHandler.removeMessages(MSG);
        cancelled = true;
    }

    protected abstract void onTick(long millisUntilFinished);

    protected abstract void onFinish();

    /**
     * Built with the default Handler constructor, so the timer must be created on a thread that
     * has a Looper.
     */
    private final Handler timerHandler = new TimerHandler(this);

    public void pause() {
        // Stores the time left so resume() can rebuild endTime from it; a second pause keeps it.
        if (!paused) {
            pausedRemaining = endTime - SystemClock.elapsedRealtime();
        }
        paused = true;
    }

    public void resume() {
        endTime = pausedRemaining + SystemClock.elapsedRealtime();
        paused = false;
        timerHandler.sendMessage(timerHandler.obtainMessage(MSG));
    }

    public final synchronized void start() {
        // A zero or negative span calls onFinish synchronously and posts no message.
        if (millisInFuture <= 0) {
            onFinish();
            return;
        }
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        timerHandler.sendMessage(timerHandler.obtainMessage(MSG));
        // The flags are cleared after posting, but the handler locks this same monitor, so it
        // can't read them before start returns.
        cancelled = false;
        paused = false;
    }

    static final int MSG = 1;

}
