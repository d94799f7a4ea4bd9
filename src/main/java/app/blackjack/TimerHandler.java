/*
 * Drives CountdownTimer one message at a time. Each MSG checks the deadline and either finishes
 * the timer, waits out a remainder shorter than one interval without ticking, or ticks and
 * reschedules itself. It locks the timer so that start() cannot interleave, drops messages while
 * paused, and stops rescheduling once the timer is cancelled.
 */
package app.blackjack;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class TimerHandler extends Handler {
    final CountdownTimer timer;

    TimerHandler(CountdownTimer countDownTimer) {
        timer = countDownTimer;
    }

    @Override
    public void handleMessage(Message msg) {

        synchronized (timer) {
            if (timer.paused) {
                return;
            }
            final long millisLeft = timer.endTime - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                timer.onFinish();
            } else if (millisLeft < timer.countDownInterval) {
                // no tick, just delay until done
                sendMessageDelayed(obtainMessage(CountdownTimer.MSG), millisLeft);
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);
                // Subtracts the time onTick took and adds whole intervals if it overran: with a
                // 250 ms interval and a 600 ms tick, -350 becomes -100 and then 150.
                long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();
                while (delay < 0) {
                    delay += timer.countDownInterval;
                }

                if (!timer.cancelled) {
                    sendMessageDelayed(obtainMessage(CountdownTimer.MSG), delay);
                }
            }
        }
    }

}
