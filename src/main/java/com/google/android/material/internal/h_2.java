package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Applies an animated scale to a TextView.
 */
class h_2 implements ValueAnimator.AnimatorUpdateListener {
    final TextScale b;
    final TextView a;

    h_2(TextScale textScale, TextView textView) {
        this.b = textScale;
        this.a = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The same value goes to both axes, so the text scales uniformly.
        this.a.setScaleX(floatValue);
        this.a.setScaleY(floatValue);
    }
}
