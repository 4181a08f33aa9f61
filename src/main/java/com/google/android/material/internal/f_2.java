package com.google.android.material.internal;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

class f_2 implements OnApplyWindowInsetsListener {
    final ScrimInsetsFrameLayout a;

    f_2(ScrimInsetsFrameLayout scrimInsetsFrameLayout) {
        this.a = scrimInsetsFrameLayout;
    }

    /**
     * Copies the window insets into the layout and decides whether it needs to draw.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat d) {
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = this.a;
        // The rect is allocated once on first use and then reused for later inset changes.
        if (scrimInsetsFrameLayout.insets == null) {
            scrimInsetsFrameLayout.insets = new Rect();
        }
        this.a.insets.set(d.getSystemWindowInsetLeft(), d.getSystemWindowInsetTop(), d.getSystemWindowInsetRight(), d.getSystemWindowInsetBottom());
        this.a.onInsetsChanged(d);
        // Drawing is skipped unless the insets are system window insets and an insetForeground is set.
        this.a.setWillNotDraw(!d.hasSystemWindowInsets() || this.a.insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(this.a);
        return d.consumeSystemWindowInsets();
    }
}
