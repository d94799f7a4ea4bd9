package app.transition;

import android.os.Build;
import android.util.Property;
import android.view.View;

/**
 * Reads and writes a view's transition alpha, which multiplies its own alpha while a transition
 * runs; before API 29 the plain alpha stands in for it.
 */
class ViewUtils {

    static final Property<View, Float> ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(View view) {
            return getTransitionAlpha(view);
        }

        @Override
        public void set(View view, Float alpha) {
            setTransitionAlpha(view, alpha);
        }
    };

    static void setTransitionAlpha(View view, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setTransitionAlpha(alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    static float getTransitionAlpha(View view) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? view.getTransitionAlpha() : view.getAlpha();
    }

    /**
     * Back to fully opaque, so only the view's own alpha shows.
     */
    static void clearTransitionAlpha(View view) {
        setTransitionAlpha(view, 1);
    }
}
