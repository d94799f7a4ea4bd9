/*
 * Robolectric tests for the settings screen and for how its saved choices reach the start and quiz
 * screens. SPINNERS and ROWS pair up by index: each spinner's adapter has a header entry at
 * position 0 followed by ROWS[i] hand rows, and row() builds one drop-down row to read its
 * checkbox. Saved choices last between activities built in the same test, so calling open() again
 * shows what the last one stored. chooseHard16AgainstTen clears every choice and ticks one dealer
 * row and one hard row, and quiz() then launches a hard quiz with AsyncTask work run inline.
 */
package com.calrovik.basicstrategy.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Switch;

import app.blackjack.Action;
import app.blackjack.HandType;
import app.blackjack.RoundController;
import app.quiz.dialog.GameEndDialog;

import com.calrovik.basicstrategy.R;
import com.calrovik.basicstrategy.screens.common.SettingsPreferences;
import com.calrovik.basicstrategy.screens.game.GameActivity;
import com.calrovik.basicstrategy.screens.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static final int[] SPINNERS = {R.id.spinner_dealer, R.id.spinner_hard, R.id.spinner_soft, R.id.spinner_pair};
    /**
     * Hand rows per list: 10 dealer cards, 16 hard totals, 8 soft hands, 10 pairs.
     */
    private static final int[] ROWS = {10, 16, 8, 10};
    private final Context context = RuntimeEnvironment.getApplication();

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static CheckBox row(SettingsActivity activity, int spinner, int position) {
        Spinner list = activity.findViewById(spinner);
        // With no view passed in to reuse, the adapter builds the row from its current state each
        // time it is called.
        return list.getAdapter().getDropDownView(position, null, list).findViewById(R.id.checkbox);
    }

    private static void assertAllRows(SettingsActivity activity, boolean checked) {
        for (int i = 0; i < SPINNERS.length; i++) {
            // The count is one more than the hand rows because of the header entry.
            assertEquals(ROWS[i] + 1, ((Spinner) activity.findViewById(SPINNERS[i])).getAdapter().getCount());
            // The header entry's checkbox is hidden.
            assertEquals(View.INVISIBLE, row(activity, SPINNERS[i], 0).getVisibility());
            for (int position = 1; position <= ROWS[i]; position++) {
                assertEquals(checked, row(activity, SPINNERS[i], position).isChecked());
            }
        }
    }

    @Test
    public void listsShowTheSavedFlagsAndATickIsSavedAndShownOnReopening() {
        SettingsActivity activity = open();
        assertAllRows(activity, true);
        // Hard row 12 is the total 16.
        row(activity, R.id.spinner_hard, 12).performClick();
        // The tap is saved at once, under the key PREF_PLAYER_HARD16.
        assertFalse(new SettingsPreferences(context).getFlag("PREF_PLAYER_HARD16"));
        assertFalse(row(open(), R.id.spinner_hard, 12).isChecked());
        // The neighbouring row 11 keeps its tick.
        assertTrue(row(open(), R.id.spinner_hard, 11).isChecked());
    }

    @Test
    public void switchesSaveOnTapAndShowTheSavedRules() {
        SettingsActivity activity = open();
        Switch surrender = activity.findViewById(R.id.switchSurrender);
        // By default double is on and surrender is off.
        assertTrue(((Switch) activity.findViewById(R.id.switchDouble)).isChecked());
        assertFalse(surrender.isChecked());
        // Each tap toggles the switch and saves it, as the reopened screen shows.
        surrender.performClick();
        activity.findViewById(R.id.switchDouble).performClick();
        activity = open();
        assertTrue(((Switch) activity.findViewById(R.id.switchSurrender)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switchDouble)).isChecked());
    }

    @Test
    public void clearAllAndSelectAllSetSaveAndSayIt() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.btnClearAll).performClick();
        assertEquals(context.getString(R.string.ButtonClearAllDoneMessage), ShadowToast.getTextOfLatestToast());
        assertAllRows(activity, false);
        // Clear all also turns both rule switches off.
        assertFalse(((Switch) activity.findViewById(R.id.switchDouble)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switchSurrender)).isChecked());
        SettingsActivity reopened = open();
        assertAllRows(reopened, false);
        assertFalse(((Switch) reopened.findViewById(R.id.switchDouble)).isChecked());

        // Select all ticks every row and turns both switches back on.
        activity.findViewById(R.id.btnSelectAll).performClick();
        assertEquals(context.getString(R.string.ButtonSelectAllDoneMessage), ShadowToast.getTextOfLatestToast());
        assertAllRows(activity, true);
        assertTrue(((Switch) activity.findViewById(R.id.switchDouble)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.switchSurrender)).isChecked());
        reopened = open();
        assertAllRows(reopened, true);
        assertTrue(((Switch) reopened.findViewById(R.id.switchSurrender)).isChecked());
    }

    /**
     * Leaves only hard 16 against a dealer 10 chosen, with surrender as given.
     */
    private static void chooseHard16AgainstTen(boolean surrender) {
        SettingsActivity activity = open();
        // Clearing first leaves only the rows ticked below.
        activity.findViewById(R.id.btnClearAll).performClick();
        if (surrender) {
            activity.findViewById(R.id.switchSurrender).performClick();
        }
        // Position 10 is the last of the 10 dealer rows.
        row(activity, R.id.spinner_dealer, 10).performClick();
        row(activity, R.id.spinner_hard, 12).performClick();
    }

    private static GameActivity quiz() {
        // Must be set before the activity is built so that the round loads inline during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("GAME_TYPE", HandType.HARD.ordinal());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void quizDealsOnlyTheChosenHandsByTheSavedRules() {
        chooseHard16AgainstTen(true);
        GameActivity game = quiz();
        RoundController round = (RoundController) game.onRetainCustomNonConfigurationInstance();
        // The only hand that can be dealt is hard 16 against a dealer 10, and with surrender
        // allowed its answer is SURRENDER.
        assertEquals(16, round.getHand().getTotal());
        assertEquals(10, round.getHand().getCardThree().getValue());
        assertEquals(Action.SURRENDER, round.getHand().getOutcome());
        game.findViewById(R.id.buttonSurrender).performClick();
        // After 150 ms the one-hand round ends in the end dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(game.getSupportFragmentManager().findFragmentByTag("dialog") instanceof GameEndDialog);

        chooseHard16AgainstTen(false);
        round = (RoundController) quiz().onRetainCustomNonConfigurationInstance();
        // With surrender off, the same hand's answer becomes HIT.
        assertEquals(Action.HIT, round.getHand().getOutcome());
    }

    @Test
    public void startScreenRefusesAQuizWithNothingChosen() {
        // With nothing chosen, the hard button starts no activity and shows a toast instead.
        open().findViewById(R.id.btnClearAll).performClick();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnHard).performClick();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals(context.getString(R.string.NoHandsSelectedMessage), ShadowToast.getTextOfLatestToast());

        // Only hard hands are chosen now, so soft is still refused while hard opens the quiz.
        chooseHard16AgainstTen(false);
        start.findViewById(R.id.btnSoft).performClick();
        assertNull(shadowOf(start).getNextStartedActivity());
        start.findViewById(R.id.btnHard).performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAndTheUpArrowLeaveTheScreen() {
        SettingsActivity activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity = open();
        // android.R.id.home is the id of the up arrow in the action bar.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
