/*
 * Robolectric tests for the quiz screen, driven only through its buttons, dialogs and a simulated
 * clock. setUp makes AsyncTask work run inline, gives every media player a 300 ms length and
 * records each new player's shadow in sounds. start() launches a round of the given HandType and
 * stores controller, which every helper then reads, so it must run first. game() reaches the
 * RoundController through onRetainCustomNonConfigurationInstance, and play() clicks the button for
 * an action, then advances 150 ms so the next hand is dealt. Time moves only through idle, so each
 * timer assertion rests on the exact sum of the idle calls before it.
 */
package com.calrovik.basicstrategy.screens.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.blackjack.Action;
import app.blackjack.HandType;
import app.blackjack.RoundController;
import app.game.hand.Hand;
import app.quiz.dialog.GameEndDialog;
import app.quiz.dialog.QuitDialog;

import com.calrovik.basicstrategy.R;
import com.calrovik.basicstrategy.screens.common.ResourceUtilActivity;
import com.calrovik.basicstrategy.screens.common.SettingsPreferences;
import com.calrovik.basicstrategy.screens.start.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in order of creation, so the last entry is the newest player.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
    private ActivityController<GameActivity> controller;

    @Before
    public void setUp() {
        // Runs each AsyncTask's work at once on the calling thread, so a round is loaded by the
        // time start() idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every media source reports a 300 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    private GameActivity start(HandType type) {
        Intent intent = new Intent(context, GameActivity.class).putExtra("GAME_TYPE", type.ordinal());
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // idle(0) runs the tasks already posted without moving the clock.
        idle(0);
        return controller.get();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private RoundController game() {
        return (RoundController) controller.get().onRetainCustomNonConfigurationInstance();
    }

    private Action wrongMove() {
        // Any recommended move other than STAND gets STAND, and STAND gets HIT, so the result
        // always differs from the outcome; for a DOUBLE hand it returns STAND.
        return game().getHand().getOutcome() == Action.STAND ? Action.HIT : Action.STAND;
    }

    private void play(Action action) {
        // Any action that is not HIT, STAND, DOUBLE or SPLIT maps to the surrender button.
        int id = action == Action.HIT ? R.id.buttonHit : action == Action.STAND ? R.id.buttonStand
                : action == Action.DOUBLE ? R.id.buttonDouble : action == Action.SPLIT ? R.id.buttonSplit : R.id.buttonSurrender;
        controller.get().findViewById(id).performClick();
        // The next hand follows after the short delay.
        idle(150);
    }

    private Dialog dialog() {
        DialogFragment fragment = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog");
        // Null unless a fragment tagged "dialog" exists and its dialog is showing. Loops can
        // therefore wait with dialog() == null until the answer or end dialog appears.
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment.getDialog();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private int progress(int id) {
        return ((ProgressBar) controller.get().findViewById(id)).getProgress();
    }

    /**
     * The timer bar moves a step each quarter second, so it may be a step off the clock.
     */
    private void assertTimer(int percent) {
        int progress = progress(R.id.progressbarTimer);
        // Allows 5 percentage points either side; for an expected 80, any value from 75 to 85
        // passes.
        assertTrue(percent + " expected, was " + progress, Math.abs(progress - percent) <= 5);
    }

    private int image(int id) {
        // Gives the resource id the card's drawable was created from, for comparison with the card
        // image map.
        return shadowOf(((ImageView) controller.get().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void roundOfEachTypeDealsEveryEnabledHandOnceShowingItsCards() {
        // Indexed by HandType ordinal, which sets SOFT, HARD and PAIRS at 80, 160 and 100 hands.
        // These equal 8, 16 and 10 rows times 10 dealer cards, with every hand enabled by default.
        int[] hands = {80, 160, 100};
        for (HandType type : new HandType[]{HandType.SOFT, HandType.HARD, HandType.PAIRS}) {
            start(type);
            idle(2500);
            // 2500 ms leaves the timer at 50%, which puts a full turn at 5 s.
            assertTimer(50);
            Set<String> dealt = new HashSet<>();
            while (dialog() == null) {
                Hand hand = game().getHand();
                // add returns false for a repeat, so no total and dealer card pair may be dealt
                // twice in a round.
                assertTrue(dealt.add(hand.getBestTotal() + "/" + hand.getCardThree().getValue()));
                assertEquals((int) ResourceUtilActivity.getCardImages().get(hand.getCardOne().getCode()), image(R.id.imgPlayerCardUp1));
                assertEquals((int) ResourceUtilActivity.getCardImages().get(hand.getCardTwo().getCode()), image(R.id.imgPlayerCardUp2));
                assertEquals((int) ResourceUtilActivity.getCardImages().get(hand.getCardThree().getCode()), image(R.id.imgDealerCardUp));
                // Integer percent of the hands dealt so far; the third hard hand shows 3 * 100 /
                // 160 = 1.
                assertEquals(dealt.size() * 100 / hands[type.ordinal()], progress(R.id.progressBarQuestions));
                // Always giving the right move runs the round through to its end dialog.
                play(hand.getOutcome());
            }
            assertEquals(hands[type.ordinal()], dealt.size());
            // Tears the screen down before the next type, because start() replaces controller.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void rightAnswerPlaysChipRaisesStreakAndDealsTheNextHand() {
        start(HandType.HARD);
        Hand first = game().getHand();
        play(first.getOutcome());
        ShadowMediaPlayer chip = sounds.get(sounds.size() - 1);
        assertEquals(R.raw.poker_chip, chip.getSourceResId());
        assertTrue(chip.isReallyPlaying());
        assertNotSame(first, game().getHand());
        // One correct answer out of one hand.
        assertEquals("Correct 1 of 1", text(R.id.tvCorrect));
        assertEquals("Streak 1 (1)", text(R.id.tvStreak));
    }

    @Test
    public void chipStillPlaysAfterAWrongAnswerStoppedTheSound() {
        start(HandType.HARD);
        play(game().getHand().getOutcome());
        // A wrong answer after a right one opens the answer dialog, and Continue deals on.
        play(wrongMove());
        dialog().findViewById(R.id.btnContinue).performClick();
        idle(0);
        // As on a device, a call on a released player throws.
        sounds.forEach(sound -> sound.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        play(game().getHand().getOutcome());
        assertTrue(sounds.get(sounds.size() - 1).isReallyPlaying());
    }

    @Test
    public void wrongAnswerShowsTheRecommendedMoveAndContinueDealsOn() {
        start(HandType.HARD);
        Hand hand = game().getHand();
        play(wrongMove());
        // Indexed by Action ordinal, so its order must follow the Action constants: STAND, HIT,
        // SPLIT, SURRENDER, DOUBLE.
        int[] choices = {R.string.ChoiceStand, R.string.ChoiceHit, R.string.ChoiceSplit, R.string.ChoiceSurrender, R.string.ChoiceDouble};
        assertEquals(context.getString(R.string.IncorrectMessage), ((TextView) dialog().findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(context.getString(choices[hand.getOutcome().ordinal()]), ((TextView) dialog().findViewById(R.id.tvAction)).getText().toString());
        // While the answer dialog is open the hand is not replaced.
        assertSame(hand, game().getHand());

        dialog().findViewById(R.id.btnContinue).performClick();
        idle(0);
        assertNotSame(hand, game().getHand());
        assertEquals("Correct 0 of 1", text(R.id.tvCorrect));
        assertEquals("Streak 0 (0)", text(R.id.tvStreak));
    }

    @Test
    public void timeRunningOutOpensTheAnswerDialogByItself() {
        start(HandType.SOFT);
        Hand hand = game().getHand();
        // 4900 ms is still inside the 5 s turn, so no dialog yet; the next 200 ms takes it to 5100
        // ms.
        idle(4900);
        assertEquals(null, dialog());
        idle(200);
        assertTimer(0);
        assertEquals(context.getString(R.string.IncorrectMessage), ((TextView) dialog().findViewById(R.id.tvMessage)).getText().toString());

        dialog().findViewById(R.id.btnContinue).performClick();
        idle(0);
        assertNotSame(hand, game().getHand());
        assertEquals("Correct 0 of 1", text(R.id.tvCorrect));
    }

    @Test
    public void lastHandVibratesThenEndDialogScoresAndOkReturnsToStart() {
        SettingsPreferences prefs = new SettingsPreferences(context);
        // Every flag from 1 to 20 is written, true only for hard 16 and dealer 10, so the round
        // holds exactly one hand.
        for (int i = 1; i <= 20; i++) {
            prefs.putFlag(SettingsPreferences.statKey(HandType.HARD, i), i == 16);
            prefs.putFlag(SettingsPreferences.statKey(HandType.DEALER, i), i == 10);
        }
        start(HandType.HARD);
        // Two seconds of thinking time produce the "0m 02s" total and the 2.0 average over one
        // hand.
        idle(2000);
        play(game().getHand().getOutcome());

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Answering the last hand vibrates for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertTrue(dialog() != null && controller.get().getSupportFragmentManager().findFragmentByTag("dialog") instanceof GameEndDialog);
        assertEquals(100, progress(R.id.progressBarQuestions));
        assertEquals("1 of 1", ((TextView) dialog().findViewById(R.id.tvCorrectValue)).getText().toString());
        assertEquals("100%", ((TextView) dialog().findViewById(R.id.tvYourScoreValue)).getText().toString());
        assertEquals("1", ((TextView) dialog().findViewById(R.id.tvHighStreakValue)).getText().toString());
        assertEquals("0m 02s", ((TextView) dialog().findViewById(R.id.tvTimeValue)).getText().toString());
        assertEquals("2.0" + context.getString(R.string.AverageTimeSuffix), ((TextView) dialog().findViewById(R.id.tvAverageValue)).getText().toString());

        dialog().findViewById(R.id.btnOK).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPausesTheTimerAndAsksNoResumesYesLeaves() {
        start(HandType.HARD);
        // After 1000 ms the timer shows 80%. It still shows 80 after 3000 ms with the quit dialog
        // open, so that dialog pauses it.
        idle(1000);
        controller.get().onBackPressed();
        idle(0);
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("dialog") instanceof QuitDialog);
        idle(3000);
        assertTimer(80);

        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        // After No, 1000 ms more moves the timer from 80 to 60.
        assertTimer(60);
        assertFalse(controller.get().isFinishing());

        controller.get().onBackPressed();
        idle(0);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void leavingPausesTheTimerAndReturningResumesItUnlessADialogIsOpen() {
        start(HandType.PAIRS);
        idle(1000);
        // Stopped for 3000 ms, then restarted: the timer keeps 80 because it was paused while the
        // screen was away.
        controller.pause().stop();
        idle(3000);
        controller.restart().resume();
        assertTimer(80);
        idle(1000);
        assertTimer(60);

        controller.get().onBackPressed();
        // Back opens the quit dialog. Leaving and returning while it is open must not restart the
        // clock, so 3000 ms later it still shows 60.
        idle(3000);
        controller.pause().stop();
        controller.restart().resume();
        idle(3000);
        assertTimer(60);
        // No after all that still finds the timer where back left it.
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTimer(60);
        // No dialog is left after No.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void rotatingOrLeavingWhileTheRoundLoadsLeavesNoScreenIdleOrBroken() {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued in loads instead of run, so the round load stays pending
        // through the rotation and the back press.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Intent intent = new Intent(context, GameActivity.class).putExtra("GAME_TYPE", HandType.SOFT.ordinal());
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // A second screen is built and left before its load has run.
        ActivityController<GameActivity> left = Robolectric.buildActivity(GameActivity.class, intent).setup();
        left.get().onBackPressed();
        // Runs a copy of the list so that a task queued while these run cannot change the list
        // being iterated.
        new ArrayList<>(loads).forEach(Runnable::run);
        idle(0);
        Hand hand = game().getHand();
        assertEquals((int) ResourceUtilActivity.getCardImages().get(hand.getCardOne().getCode()), image(R.id.imgPlayerCardUp1));
        // The loads that finished for the old screens start no clock of their own.
        idle(5100);
        // 5100 ms later the single live timer has run out and the answer dialog is open, as when
        // time runs out normally.
        assertTimer(0);
        assertTrue(dialog() != null);
        // The screen that was left holds no round.
        assertEquals(null, left.get().onRetainCustomNonConfigurationInstance());
    }

    @Test
    public void rotatingKeepsTheSameRound() {
        start(HandType.HARD);
        // One correct answer, then 1000 ms into the next hand's turn, which leaves the timer at
        // 80%.
        play(game().getHand().getOutcome());
        idle(1000);
        Hand hand = game().getHand();
        String summary = text(R.id.tvCorrect);
        int[] images = {image(R.id.imgPlayerCardUp1), image(R.id.imgPlayerCardUp2), image(R.id.imgDealerCardUp)};
        int questions = progress(R.id.progressBarQuestions);
        // A non-zero progress value shows that the comparison after rotation is not trivially met
        // by a reset bar.
        assertNotEquals(0, questions);

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The same Hand object after rotation shows the round itself was kept, not rebuilt.
        assertSame(hand, game().getHand());
        assertEquals(summary, text(R.id.tvCorrect));
        assertEquals("Streak 1 (1)", text(R.id.tvStreak));
        assertEquals(images[0], image(R.id.imgPlayerCardUp1));
        assertEquals(images[1], image(R.id.imgPlayerCardUp2));
        assertEquals(images[2], image(R.id.imgDealerCardUp));
        assertEquals(questions, progress(R.id.progressBarQuestions));
        // The timer carries on from 80% rather than restarting.
        assertTimer(80);
        idle(1000);
        assertTimer(60);
    }
}
