/*
 * Checks that the launcher intent resolves to StartActivity, that its hard button starts
 * GameActivity with GAME_TYPE set to HandType.HARD's ordinal, and that its settings button starts
 * SettingsActivity.
 */
package com.calrovik.basicstrategy.screens.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.blackjack.HandType;

import com.calrovik.basicstrategy.R;
import com.calrovik.basicstrategy.screens.game.GameActivity;
import com.calrovik.basicstrategy.screens.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherOpensStartScreenWhoseButtonsOpenQuizAndSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager builds this intent from the manifest's launcher entry, so the
        // assertion checks which activity the app starts with.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        activity.findViewById(R.id.btnHard).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The default of -1 makes the test fail if the extra is missing, since no ordinal is
        // negative.
        assertEquals(HandType.HARD.ordinal(), game.getIntExtra("GAME_TYPE", -1));

        activity.findViewById(R.id.btnSettings).performClick();
        // Each click records a new started intent, so this reads the settings launch rather than
        // the earlier quiz launch.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
