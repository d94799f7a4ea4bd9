/*
 * Shows the result of one quiz answer as a dialog fragment near the bottom of the screen and tells
 * the host activity when the player continues. newInstance packs the correctness flag, the
 * question hand and the timeout flag into the fragment arguments. onCreateDialog reads them back,
 * picks the correct or incorrect theme and layout, fills in the message and the recommended action
 * from the hand's outcome, and wires up the continue button. onClick dismisses the dialog and then
 * calls notifyResult, which passes true to the activity that onCreateDialog cast to
 * AnswerListener.
 */
package app.quiz.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calrovik.basicstrategy.R;

import app.game.hand.Hand;

public class AnswerDialog extends DialogFragment implements View.OnClickListener {

    private boolean correct, timeRanOut, answered;
    private Hand question;
    private AlertDialog dialog;
    private AnswerListener listener;

    public interface AnswerListener {
        void onAnswered(boolean choice);
    }

    /**
     * isCorrect is a boxed Boolean, and putBoolean unboxes it, so passing null throws
     * NullPointerException here.
     */
    public static AnswerDialog newInstance(Boolean isCorrect, Hand question, boolean timeRanOut) {
        AnswerDialog dialog = new AnswerDialog();
        Bundle args = new Bundle();
        args.putParcelable("question", question);
        args.putBoolean("isCorrect", isCorrect);
        args.putBoolean("timeRanOut", timeRanOut);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Does nothing until onCreateDialog has set listener; answered only records the last value
     * sent.
     */
    public void notifyResult(boolean choice) {
        if (listener != null) {
            answered = choice;
            listener.onAnswered(answered);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fields are only filled when arguments exist, so the fragment must come from
        // newInstance, because the switch below calls getOutcome on question.
        if (getArguments() != null) {
            correct = getArguments().getBoolean("isCorrect");
            question = getArguments().getParcelable("question");
            timeRanOut = getArguments().getBoolean("timeRanOut");
        }

        // Whatever getActivity() returns must implement AnswerListener, or this cast throws
        // ClassCastException.
        listener = (AnswerListener) getActivity();
        answered = false;
        String message;
        String recommended = "";
        int theme;
        int view;

        if (correct) {
            theme = R.style.AlertDialogCustomCorrect;
            view = R.layout.quiz_dialog_answer_correct;
            message = getString(R.string.CorrectMessage);
        } else {
            theme = R.style.AlertDialogCustomInCorrect;
            view = R.layout.quiz_dialog_answer_incorrect;
            message = getString(R.string.IncorrectMessage);
        }

        // override: timeout
        if (timeRanOut) {
            message = getString(R.string.IncorrectMessage);
        }

        // set recommendation message
        switch (question.getOutcome()) {
            case HIT: recommended = getString(R.string.ChoiceHit); break;
            case SPLIT: recommended = getString(R.string.ChoiceSplit); break;
            case DOUBLE: recommended = getString(R.string.ChoiceDouble); break;
            case SURRENDER: recommended = getString(R.string.ChoiceSurrender); break;
            case STAND: recommended = getString(R.string.ChoiceStand); break;
        }

        // inflate dialog view
        View dialogView = LayoutInflater.from(getActivity()).inflate(view, null);

        // build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), theme);

        dialog = builder.create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        }

        // Because the fragment is not cancelable, back press and outside touches cannot close it,
        // so the continue button is the way to close it and reach the listener.
        setCancelable(false);

        // set view
        dialog.setView(dialogView);

        // text updates
        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        TextView tvRecommended = dialogView.findViewById(R.id.tvAction);
        tvRecommended.setText(recommended);

        Button btn = dialogView.findViewById(R.id.btnContinue);
        btn.setText(getString(R.string.ContinueQuestions));
        btn.setOnClickListener(this);

        // position dialog window
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp;

            window.setWindowAnimations(R.style.DialogTheme);
            // Clearing FLAG_DIM_BEHIND leaves the quiz screen behind undimmed; with BOTTOM
            // gravity, y = 100 lifts the window 100 pixels above the bottom edge.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 100;
            window.setAttributes(lp);
        }

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // The dismiss comes before notifyResult, so the dialog is already closing when the
        // activity handles onAnswered.
        if (dialog != null) {
            dialog.dismiss();
        }
        notifyResult(true);
    }
}
