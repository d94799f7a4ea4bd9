/*
 * Shows the end-of-quiz summary from a Stats object passed through the fragment arguments, and
 * tells the host activity when the player closes it. onCreateDialog reads the stats back, casts
 * the activity to GameEndListener, fills five value fields from the stats getters and wires up the
 * OK button. onClick dismisses the dialog and then reports true through notifyResult.
 */
package app.quiz.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calrovik.basicstrategy.R;

import app.blackjack.Stats;

public class GameEndDialog extends DialogFragment implements View.OnClickListener {

    public interface GameEndListener {
        void onDismissed(boolean dismissed);
    }

    private Stats score;
    private boolean notified;
    private AlertDialog dialog;
    private GameEndListener listener;

    public static GameEndDialog newInstance(Stats score) {
        GameEndDialog dialog = new GameEndDialog();
        Bundle args = new Bundle();
        args.putParcelable("score", score);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Skipped silently while listener is null; notified keeps only the last value passed.
     */
    private void notifyResult(boolean choice) {
        if (listener != null) {
            notified = choice;
            listener.onDismissed(notified);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // score is only set when arguments exist, and the setText calls below call methods on it,
        // so the fragment must be built with newInstance.
        if (getArguments() != null) {
            score = getArguments().getParcelable("score");
        }

        notified = false;
        // Whatever getActivity() returns must implement GameEndListener, or this cast throws
        // ClassCastException.
        listener = (GameEndListener) getActivity();

        // inflate view
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_game_end, null);

        // build dialog
        dialog = new AlertDialog.Builder(requireActivity(), R.style.AlertDialogCustomQuizComplete)
                .create();

        dialog.setView(view);

        TextView tvYourScoreVal = view.findViewById(R.id.tvYourScoreValue);
        TextView tvHighStreakVal = view.findViewById(R.id.tvHighStreakValue);
        TextView tvTimeVal = view.findViewById(R.id.tvTimeValue);
        TextView tvAvgTime = view.findViewById(R.id.tvAverageValue);
        TextView tvSummaryVal = view.findViewById(R.id.tvCorrectValue);

        tvSummaryVal.setText(score.getSummary());

        tvYourScoreVal.setText(score.getWinPercentText());

        tvHighStreakVal.setText(String.valueOf(score.getBestStreak()));

        tvTimeVal.setText(score.getTotalTimeText());

        // The average is turned to text by string concatenation, and the suffix resource is
        // appended directly, with no separator added here.
        tvAvgTime.setText(score.getAverageSeconds()
                + getString(R.string.AverageTimeSuffix));

        Button ok = view.findViewById(R.id.btnOK);
        ok.setOnClickListener(this);

        // Because the fragment is not cancelable, only the OK button closes it, and that path
        // reaches the listener.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        notifyResult(true);
    }
}
