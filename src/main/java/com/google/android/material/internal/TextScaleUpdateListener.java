/*
 * Drives a TextView's scale from a ValueAnimator. On every frame the animated value is read and
 * written to both scale axes, so the view follows the animator with no state of its own.
 */
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Applies an animated scale to a TextView.
 */
class TextScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TextScale textScale;
    final TextView textView;

    /**
     * Holds the TextScale and its target view for the animator's lifetime.
     */
    TextScaleUpdateListener(TextScale textScale, TextView textView) {
        this.textScale = textScale;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float scale = (float) valueAnimator.getAnimatedValue();
        // The same value goes to both axes, so the text scales uniformly.
        this.textView.setScaleX(scale);
        // The scale applies around the view's pivot, which stays at its default unless it is set
        // elsewhere.
        this.textView.setScaleY(scale);
    }
}
