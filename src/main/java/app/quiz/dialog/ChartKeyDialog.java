/*
 * Shows a chart key from a fixed layout in a dialog near the bottom of the screen, without dimming
 * what is behind it. The OK button only dismisses the dialog, and nothing is reported back to the
 * activity.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calrovik.basicstrategy.R;

public class ChartKeyDialog extends DialogFragment implements View.OnClickListener {

    private AlertDialog dialog;

    public static ChartKeyDialog newInstance() {
        return new ChartKeyDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        // inflate view
        View view =  LayoutInflater.from(getActivity()).inflate(R.layout.dialog_chart_key, null);

        // build dialog
        dialog = new AlertDialog.Builder(requireActivity(), R.style.TableKeyDialogStyle)
                .create();

        dialog.setView(view);

        Button btn = view.findViewById(R.id.btnOK);
        btn.setOnClickListener(this);

        // Unlike the quiz dialogs, this one also closes on back press or a touch outside it.
        setCancelable(true);
        
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp;

            // Uses the same placement as the answer dialog: no dim, bottom-aligned, and lifted 100
            // pixels.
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
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
