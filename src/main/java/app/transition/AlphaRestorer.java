package app.transition;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

/**
 * Puts the view's transition alpha back at 1 when the transition ends, then stops listening.
 */
class AlphaRestorer extends TransitionListenerAdapter {
    private final Transition transition;
    private final View view;

    AlphaRestorer(Transition transition, View view) {
        this.transition = transition;
        this.view = view;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition t) {
        ViewUtils.clearTransitionAlpha(view);
        transition.removeListener(this);
    }
}
