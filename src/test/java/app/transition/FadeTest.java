/*
 * Robolectric tests of Fade, a Visibility transition, that sample the transition alpha of a view
 * being made visible and of a view being made gone, both during the fade and after it. run builds
 * two views in a fresh activity, starts a delayed transition with the given mode, changes both
 * views' visibility and then steps frames. With the Choreographer paused, only the looper idling
 * in frames advances the animation.
 */
package app.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.transition.TransitionManager;
import androidx.transition.Visibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FadeTest {
    private View appearing;
    private View disappearing;

    private void run(int mode, long millis) {
        // Frames come as the clock is moved on, so the fade can be read while it runs.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        appearing = new View(activity);
        // The first view starts invisible, so making it visible counts as appearing; the second
        // starts visible.
        appearing.setVisibility(View.INVISIBLE);
        disappearing = new View(activity);
        root.addView(appearing, 100, 100);
        root.addView(disappearing, 100, 100);
        activity.setContentView(root);
        // A few frames before the transition let the views be laid out first.
        frames(50);

        // beginDelayedTransition must come before the visibility changes, since it records the
        // start state and animates toward the state it finds afterwards.
        TransitionManager.beginDelayedTransition(root, new Fade(mode));
        appearing.setVisibility(View.VISIBLE);
        disappearing.setVisibility(View.GONE);
        frames(millis);
    }

    /**
     * A frame each 16 ms, as a screen would draw them.
     */
    private static void frames(long millis) {
        // For example, 150 ms runs ten frames, at times 0, 16 and so on up to 144, which moves the
        // clock by 160 ms.
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static boolean between(float alpha) {
        // Strictly between 0 and 1 means the fade is under way, neither unstarted nor done.
        return alpha > 0 && alpha < 1;
    }

    @Test
    public void fadesInAndOutWhileRunningAndRestoresTheAlphaAfter() {
        run(Visibility.MODE_IN | Visibility.MODE_OUT, 150);
        assertTrue(between(appearing.getTransitionAlpha()));
        assertTrue(between(disappearing.getTransitionAlpha()));
        // The appearing view grows more opaque as the other fades.
        float in = appearing.getTransitionAlpha();
        float out = disappearing.getTransitionAlpha();
        frames(60);
        // Sixty more ms must move the two alphas in opposite directions.
        assertTrue(appearing.getTransitionAlpha() > in && disappearing.getTransitionAlpha() < out);

        frames(1000);
        // After a further 1000 ms the fade is over: both transition alphas are back at 1, and the
        // disappearing view is GONE.
        assertEquals(1, appearing.getTransitionAlpha(), 0);
        assertEquals(1, disappearing.getTransitionAlpha(), 0);
        assertEquals(View.GONE, disappearing.getVisibility());
    }

    @Test
    public void modeInLeavesTheDisappearingViewUnfaded() {
        run(Visibility.MODE_IN, 150);
        assertTrue(between(appearing.getTransitionAlpha()));
        // With MODE_IN alone, the disappearing view is not faded, so its transition alpha stays 1
        // while the other view fades in.
        assertEquals(1, disappearing.getTransitionAlpha(), 0);
    }
}
