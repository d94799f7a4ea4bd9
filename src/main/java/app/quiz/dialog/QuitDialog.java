/*
 * Asks the player to confirm quitting with a yes/no alert, then passes the answer to the host
 * activity along with whether a back press opened the dialog. The backPress flag travels through
 * the fragment arguments. onCreateDialog restores it, casts the activity to QuitListener and
 * builds the alert with this fragment handling both buttons. onViewCreated then moves focus to the
 * positive button.
 */
package app.quiz.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calrovik.basicstrategy.R;

public class QuitDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public interface QuitListener {
        void onQuitChoice(boolean choice, boolean backPress);
    }

    private boolean backPress;
    private AlertDialog dialog;
    private QuitListener listener;

    public static QuitDialog newInstance(boolean backPress) {
        QuitDialog dialog = new QuitDialog();
        Bundle args = new Bundle();
        args.putBoolean("backPress", backPress);
        dialog.setArguments(args);
        return dialog;
    }

    // gives the positive button focus
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the button from the dialog field that onCreateDialog assigns, so it depends on
        // that field being set first.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        button.requestFocus();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            backPress = getArguments().getBoolean("backPress");
        }

        // Whatever getActivity() returns must implement QuitListener, or this cast throws
        // ClassCastException.
        listener = (QuitDialog.QuitListener) getActivity();

        // build alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.QuitAlertDialogStyle);
        builder.setTitle(getString(R.string.QuitAlertTitle));
        builder.setMessage(getString(R.string.are_you_sure));
        // Both buttons call this fragment's onClick, which tells them apart by the button constant
        // it receives.
        builder.setPositiveButton(android.R.string.yes, this);
        builder.setNegativeButton(android.R.string.no,this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        // create alert dialog
        dialog = builder.create();
        // Because the fragment is not cancelable, the dialog closes only through yes or no, and
        // both go through onQuitChoice.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // choice is true only for the positive button; backPress is returned unchanged so the
        // activity knows what opened the dialog.
        listener.onQuitChoice(i == DialogInterface.BUTTON_POSITIVE, backPress);
    }
}
