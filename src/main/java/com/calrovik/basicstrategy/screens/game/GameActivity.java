/*
 * Runs one basic-strategy quiz screen whose logic lives in a RoundController; the activity is the
 * controller's RoundView, drawing cards, progress bars, counters and dialogs when the controller
 * calls back. On a fresh start a background task builds the controller from the stored strategy
 * for the chosen hand type, the rules, a new table and a hand pool; after a configuration change
 * the previous instance's controller is taken over instead. Button clicks become Actions passed to
 * the controller. Showing a dialog marks the controller in progress, the dialog callbacks clear
 * that mark, and onResume restarts the timer only while no dialog is marked open.
 */
package com.calrovik.basicstrategy.screens.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.core.base.BaseGameActivity;
import app.blackjack.Action;
import app.blackjack.FeedbackPlayer;
import app.blackjack.HandType;
import app.blackjack.RoundController;
import app.blackjack.RoundView;
import app.blackjack.Stats;
import app.strategy.StrategyLoader;
import app.strategy.StrategyPrefs;
import app.game.hand.Hand;
import app.game.hand.HandPool;
import app.game.hand.PlayerStrategy;
import app.strategy.table.RuleOptions;
import app.strategy.table.StrategyTable;
import app.quiz.dialog.AnswerDialog;
import app.quiz.dialog.GameEndDialog;
import app.quiz.dialog.QuitDialog;

import com.calrovik.basicstrategy.R;
import com.calrovik.basicstrategy.screens.common.ResourceUtilActivity;
import com.calrovik.basicstrategy.screens.start.StartActivity;

import java.lang.ref.WeakReference;

public class GameActivity extends BaseGameActivity implements RoundView,
        View.OnClickListener, AnswerDialog.AnswerListener, QuitDialog.QuitListener, GameEndDialog.GameEndListener {

    /**
     * Created in onCreate and used for the correct-answer sound, stopping sounds and the
     * end-of-round vibration.
     */
    private FeedbackPlayer soundPlayer;

    /**
     * Null until GameLoadTask delivers a controller or a retained one is taken over, so
     * user-driven entry points check it first; the task assigns it on the main thread in
     * onPostExecute.
     */
    private RoundController game;

    /**
     * All five answer buttons share this activity as listener; onClick tells them apart by view
     * id.
     */
    private void bindButtons() {
        Button buttonDouble = findViewById(R.id.buttonDouble);
        Button buttonHit = findViewById(R.id.buttonHit);
        Button buttonSplit = findViewById(R.id.buttonSplit);
        Button buttonStand = findViewById(R.id.buttonStand);
        Button buttonSurrender = findViewById(R.id.buttonSurrender);


        buttonDouble.setOnClickListener(this);
        buttonHit.setOnClickListener(this);
        buttonSplit.setOnClickListener(this);
        buttonStand.setOnClickListener(this);
        buttonSurrender.setOnClickListener(this);
    }

    private void openStartScreen() {
        Intent intent = new Intent(getApplicationContext(), StartActivity.class);
        // With CLEAR_TOP, an existing StartActivity in the task is brought forward and the
        // activities above it are finished rather than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Draws the same three cards as showHand; used when a retained controller is taken over.
     */
    private void updateCards(Hand hand){
        showHand(hand);
    }

    @Override
    public void setQuestionProgress(int percent) {
        ProgressBar progressBar = findViewById(R.id.progressBarQuestions);
        progressBar.setProgress(percent);
    }

    @Override
    public void showStats(Stats stats) {
        GameEndDialog.newInstance(stats).show(getSupportFragmentManager(), "dialog");
        // Marks a dialog as open so onResume does not restart the timer behind it; onDismissed or
        // onQuitChoice clears the mark.
        game.setInProgress(true);
    }

    @Override
    public void showActionOptions(Hand hand) {
        AnswerDialog.newInstance(false, hand, true).show(getSupportFragmentManager(), "dialog");
        game.setInProgress(true);
    }

    @Override
    public void onDismissed(boolean confirmed) {
        // The controller may still be null if the screen is being loaded, hence the check before
        // clearing the open-dialog mark.
        if (game != null) {
            game.setInProgress(false);
        }
        // A confirmed dismissal leaves through exitGame(false), the path that may open the start
        // screen.
        if (confirmed) {
            exitGame(false);
        }
    }

    @Override
    public void onQuitChoice(boolean quit, boolean backPress) {
        if (game != null) {
            game.setInProgress(false);
        }
        // A quit asked for by a back press counts as completed. Declining restarts the timer that
        // onBackPressed paused.
        if (quit) {
            exitGame(backPress);
        } else {
            if(game!=null){
                game.resumeTimer();
            }
        }
    }

    /**
     * completed: run handleExit, then leave as an ordinary back press. Otherwise the start screen
     * is opened only when handleExit returns false.
     */
    private void exitGame(boolean completed) {
        if (completed) {
            handleExit();
            // Calls the superclass directly because this class's onBackPressed would show the quit
            // dialog again while a controller exists.
            super.onBackPressed();
        } else {
            boolean onComplete = handleExit();
            if (!onComplete) {
                openStartScreen();
            }
        }
    }

    private boolean isOrientation(int orientation) {
        // Compares against the current configuration, so a value saved before a rotation no longer
        // matches.
        return orientation == getResources().getConfiguration().orientation;
    }

    @Override
    public void setCountdown(int percent) {
        ProgressBar timer= findViewById(R.id.progressbarTimer);
        timer.setProgress(percent);

    }

    @Override
    public void showHand(Hand hand) {
        // Card one and card two go to the player's image views, card three to the dealer's up
        // card.
        ImageView imgPlayerCardUp1 = findViewById(R.id.imgPlayerCardUp1);
        ImageView imgPlayerCardUp2 = findViewById(R.id.imgPlayerCardUp2);
        ImageView imgDealerCardUp = findViewById(R.id.imgDealerCardUp);

        // A card code missing from the image map makes get return null, and unboxing that null to
        // an int throws NullPointerException.
        imgPlayerCardUp1.setImageResource(ResourceUtilActivity.getCardImages().get(hand.getCardOne().getCode()));
        imgPlayerCardUp2.setImageResource(ResourceUtilActivity.getCardImages().get(hand.getCardTwo().getCode()));

        imgDealerCardUp.setImageResource(ResourceUtilActivity.getCardImages().get(hand.getCardThree().getCode()));
    }


    @Override
    public void showSummary(String correctCount) {
        TextView tvCorrectStats = findViewById(R.id.tvCorrect);
        // For a count of "7" the label reads the localized Correct string, a space, then 7.
        String total = getString(R.string.Correct) + " " + correctCount;
        tvCorrectStats.setText(total);
    }


    @Override
    public void onAnswered(boolean correct) {
        // A wrong answer does nothing here, so the round is not continued from this callback.
        if(correct){
            game.continueRound();
        }
    }

    @Override
    public void showAction(Hand hand) {
        AnswerDialog.newInstance(false, hand, false).show(getSupportFragmentManager(), "dialog");
        game.setInProgress(true);
    }


    @Override
    public void showStatus(String streakCount) {
        TextView tvStreakStats = findViewById(R.id.tvStreak);
        String streak = getString(R.string.Streak) + " " + streakCount;
        tvStreakStats.setText(streak);
    }

    @Override
    public void stopSound() {
        // Failures in the player are printed and swallowed so a sound problem does not end the
        // screen.
        try {
            soundPlayer.stopSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With a controller, the timer is paused before asking whether to quit; while still
        // loading there is nothing to pause and the screen closes directly.
        if (game != null) {
            game.pauseTimer();
            showQuitDialog(true);
            return;
        }
        super.onBackPressed();
    }

    private void showQuitDialog(boolean backPress) {
        QuitDialog.newInstance(backPress).show(getSupportFragmentManager(), "dialog");
        // game is non-null here because the only caller checks it first.
        game.setInProgress(true);
    }

    @Override
    public void onClick(View v) {
        // Clicks made before the controller has loaded are ignored.
        if(game==null){
            return;
        }

        switch (v.getId()) {
            case R.id.buttonDouble:
                game.playAction(Action.DOUBLE);
                break;
            case R.id.buttonHit:
                game.playAction(Action.HIT);
                break;
            case R.id.buttonSplit:
                game.playAction(Action.SPLIT);
                break;
            case R.id.buttonStand:
                game.playAction(Action.STAND);
                break;
            case R.id.buttonSurrender:
                game.playAction(Action.SURRENDER);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindButtons and the other lookups, which find views in it.
        setContentView(R.layout.game_act);

        bindButtons();

        setupAdView(R.id.adView);

        initActivity();

        // Uses the application context, which outlives this activity across recreations.
        soundPlayer = new FeedbackPlayer(getApplicationContext());

        // Fresh start, or a recreation that got no controller because its load had not finished:
        // the hand type is an ordinal from the GAME_TYPE extra, defaulting to HARD. An ordinal
        // outside HandType.values() throws.
        if (savedInstanceState == null || getLastCustomNonConfigurationInstance() == null) {
            Intent intent = getIntent();
            int gameType = intent.getIntExtra("GAME_TYPE", HandType.HARD.ordinal());
            HandType type = HandType.values()[gameType];
            // The task returns without restoring progress bars or drawing cards; the controller's
            // init call in onPostExecute takes over from there.
            new GameLoadTask(this, new WeakReference<Context>(getApplicationContext()), type).execute();
            return;
        }
        // Restore the progress bars only when the orientation did not change
        if (isOrientation(savedInstanceState.getInt("orientation"))) {
            // The saved values come from onSaveInstanceState, which reads them from the same two
            // bars.
            ProgressBar timer = findViewById(R.id.progressbarTimer);
            ProgressBar pbGame = findViewById(R.id.progressBarQuestions);
            int progressGame = savedInstanceState.getInt("progressBarGame");
            pbGame.setProgress(progressGame);

            int progressTimer = savedInstanceState.getInt("progressBarTimer");
            timer.setProgress(progressTimer);
        }

        // On recreation no load task runs; the retained controller is taken over.
        game = (RoundController) getLastCustomNonConfigurationInstance();
        if (game != null) {
            // Points the controller's callbacks at this new instance, then redraws the cards and
            // lets the controller refresh the remaining views.
            game.setView(this);
            updateCards(game.getHand());
            game.refreshView();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (game != null) {
            // Stops the countdown whenever the screen leaves the foreground, including before a
            // recreation.
            game.pauseTimer();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // While a dialog is marked open the timer stays paused; the dialog's own callback decides
        // what happens next.
        if (game != null && !game.isInProgress()) {
            game.resumeTimer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intent intent = getIntent();
        // The hand type is read the same way as in onCreate, an ordinal defaulting to HARD.
        int gameType = intent.getIntExtra("GAME_TYPE", HandType.HARD.ordinal());
        outState.putInt("GAME_TYPE", gameType);

        ProgressBar pbTimer = findViewById(R.id.progressbarTimer);

        ProgressBar pbGame = findViewById(R.id.progressBarQuestions);
        outState.putInt("progressBarTimer", pbTimer.getProgress());
        outState.putInt("progressBarGame", pbGame.getProgress());

        int orientation = getResources().getConfiguration().orientation;
        // Stored so onCreate can tell whether the recreation came from a rotation.
        outState.putInt("orientation", orientation);

        super.onSaveInstanceState(outState);
    }


    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Hands the controller to the next instance through getLastCustomNonConfigurationInstance;
        // it is null if loading had not finished, which makes onCreate start a new load.
        return game;
    }


    @Override
    public int getCountdown() {
        ProgressBar progressBarTimer = findViewById(R.id.progressbarTimer);
        // The remaining time is read back from the timer bar's progress, the same value
        // setCountdown writes.
        return progressBarTimer.getProgress();
    }


    @Override
    public void onCorrectAnswer() {
        try {
            // Same guard as stopSound: sound errors are printed and do not reach the controller.
            soundPlayer.playChipSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRoundEnd() {
        soundPlayer.vibrate();
    }


    /**
     * A non-static inner task so onPostExecute can assign the outer activity's game field and
     * check whether that activity is finishing or destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    private final class GameLoadTask extends AsyncTask<String, Integer, RoundController> {
        private final RoundView listener;
        /**
         * Holds the application context weakly while the load runs off the main thread.
         */
        private final WeakReference<Context> contextRef;
        private final HandType gameType;


        GameLoadTask(RoundView listener, WeakReference<Context> contextRef, HandType gameType) {
            this.listener = listener;
            this.contextRef = contextRef;
            this.gameType = gameType;
        }

        @Override
        protected void onPostExecute(RoundController controller) {
            super.onPostExecute(controller);
            // A screen that was left or recreated meanwhile drops the controller; a recreated one
            // loads its own.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // onPostExecute runs on the main thread, so the field is set and init called without
            // racing the activity's own callbacks.
            game = controller;
            game.init();
        }

        @Override
        protected RoundController doInBackground(String... strings) {
            Context context = contextRef.get();
            // Loads the stored player strategy for the chosen hand type and the rule options, then
            // pairs them with a new strategy table and hand pool in one controller whose view is
            // this activity.
            PlayerStrategy playerStrategy = StrategyPrefs.loadStrategy(context,gameType);
            RuleOptions rules = StrategyLoader.create(context);
            StrategyTable strategyTable = new StrategyTable();
            HandPool handPool = new HandPool();

            return new RoundController(listener, playerStrategy, strategyTable, rules, handPool);
        }
    }

}
