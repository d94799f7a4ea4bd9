/*
 * Fades views in and out within an androidx Visibility transition by animating transition alpha.
 * captureStartValues stores the view's current transition alpha, and onAppear and onDisappear read
 * it back through resolveAlpha, so an interrupted fade continues from the alpha it had reached.
 * createFadeAnimator sets the start alpha, animates toward the end value, and attaches
 * FadeListener. FadeListener uses a hardware layer while the fade runs and restores full
 * transition alpha at the end; an AlphaRestorer is also registered on the transition.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

public class Fade extends Visibility {

    /**
     * The mode is passed to Visibility.setMode, which decides whether appearing views,
     * disappearing views or both get fades.
     */
    public Fade(int fadingMode) {
        setMode(fadingMode);
    }

    /**
     * Falls back to the default when no values were captured or the alpha key is absent.
     */
    private static float resolveAlpha(TransitionValues values, float defaultValue) {
        if (values != null) {
            Float value = (Float) values.values.get("android:fade:transitionAlpha");
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    private Animator createFadeAnimator(View view, float startAlpha, float endAlpha) {
        // Equal alphas return no animator, so nothing plays for that view.
        if (startAlpha == endAlpha) {
            return null;
        }
        ViewUtils.setTransitionAlpha(view, startAlpha);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, ViewUtils.ALPHA, endAlpha);
        FadeListener listener = new FadeListener(view);
        anim.addListener(listener);
        addListener(new AlphaRestorer(this, view));
        return anim;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues,
            TransitionValues endValues) {
        float startAlpha = resolveAlpha(startValues, 0);
        // A captured start of fully opaque is treated as 0, so an appearing view still fades in
        // from 0 to 1.
        if (startAlpha == 1) {
            startAlpha = 0;
        }
        return createFadeAnimator(view, startAlpha, 1);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
            TransitionValues endValues) {
        ViewUtils.clearTransitionAlpha(view);
        // With nothing captured, a disappearing view fades from 1 to 0.
        return createFadeAnimator(view, resolveAlpha(startValues, 1), 0);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        transitionValues.values.put("android:fade:transitionAlpha",
                ViewUtils.getTransitionAlpha(transitionValues.view));
    }

    private static class FadeListener extends AnimatorListenerAdapter {
        private boolean layerChanged = false;
        private final View view;

        FadeListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Resets transition alpha to 1 whether the fade went in or out.
            ViewUtils.setTransitionAlpha(view, 1);
            if (layerChanged) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Adds a hardware layer only for views with overlapping rendering and no layer yet;
            // layerChanged ensures that only a layer this listener added is removed.
            if (ViewCompat.hasOverlappingRendering(view) && view.getLayerType() == View.LAYER_TYPE_NONE) {
                layerChanged = true;
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

    }
}
