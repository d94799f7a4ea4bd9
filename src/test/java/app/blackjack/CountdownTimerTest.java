/*
 * Robolectric tests of CountdownTimer's start, pause, resume and cancel, run on the main looper,
 * whose clock idle() moves forward. Each test builds a timer with a 250 ms tick interval whose
 * callbacks record every tick's remaining time and whether onFinish ran.
 */
package app.blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {
    private final List<Long> ticks = new ArrayList<>();
    private boolean finished;

    private CountdownTimer timer(long millis) {
        return new CountdownTimer(millis, 250) {
            @Override
            protected void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            protected void onFinish() {
                finished = true;
            }
        };
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pauseHoldsTheTimeLeftEvenWhenRepeatedAndResumeRunsItOut() {
        CountdownTimer timer = timer(1000);
        timer.start();
        idle(500);
        timer.pause();
        idle(5000);
        timer.pause();
        assertFalse(finished);
        // The test expects three ticks by 500 ms, and a second pause after 5000 idle ms leaves
        // both the tick count and the unfinished state unchanged.
        assertEquals(3, ticks.size());

        timer.resume();
        // The 500 ms left must not run out within 450 ms but must by 550 ms, which shows the pause
        // kept the remaining time and did not count the 5000 paused ms.
        idle(450);
        assertFalse(finished);
        idle(100);
        assertTrue(finished);
    }

    @Test
    public void cancelStopsTheTicksAndNothingFinishes() {
        CountdownTimer timer = timer(1000);
        timer.start();
        idle(300);
        timer.cancel();
        idle(2000);
        // Two ticks come in the first 300 ms, and none come after cancel.
        assertEquals(2, ticks.size());
        assertFalse(finished);
    }

    @Test
    public void zeroDurationFinishesAtOnce() {
        // No idle happens here, so with zero duration start must call onFinish directly, without a
        // tick.
        timer(0).start();
        assertTrue(finished);
        assertTrue(ticks.isEmpty());
    }
}
