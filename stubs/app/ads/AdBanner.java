/*
 * Stand-in for the ad service, which is not rebuilt here: it fills the ad slot with a plain grey
 * box reading "Ad" and loads nothing.
 */
package app.ads;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdBanner {

    public static void show(ViewGroup slot) {
        TextView box = new TextView(slot.getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.LTGRAY);
        box.setTextColor(Color.DKGRAY);
        slot.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
