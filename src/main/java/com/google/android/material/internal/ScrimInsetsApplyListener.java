/*
 * Reacts to window insets for a ScrimInsetsFrameLayout. It stores the system window insets in the
 * layout's shared rect, lets the layout react, turns drawing on only when there is a scrim to
 * draw, and then consumes the insets. The rect is written before onInsetsChanged, so the layout
 * reads the new values there.
 */
package com.google.android.material.internal;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

class ScrimInsetsApplyListener implements OnApplyWindowInsetsListener {
    final ScrimInsetsFrameLayout layout;

    ScrimInsetsApplyListener(ScrimInsetsFrameLayout scrimInsetsFrameLayout) {
        this.layout = scrimInsetsFrameLayout;
    }

    /**
     * Copies the window insets into the layout and decides whether it needs to draw.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // The rect is allocated once on first use and then reused for later inset changes.
        if (this.layout.insets == null) {
            this.layout.insets = new Rect();
        }
        this.layout.insets.set(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        // Called after the rect is set, so the layout sees the new insets.
        this.layout.onInsetsChanged(windowInsets);
        // Drawing is skipped unless the insets are system window insets and an insetForeground is set.
        this.layout.setWillNotDraw(!windowInsets.hasSystemWindowInsets() || this.layout.insetForeground == null);
        // Schedules a redraw on the next animation frame, so the scrim matches the new insets.
        ViewCompat.postInvalidateOnAnimation(this.layout);
        // Returning the consumed insets stops them from being applied again further down the view
        // tree.
        return windowInsets.consumeSystemWindowInsets();
    }
}
