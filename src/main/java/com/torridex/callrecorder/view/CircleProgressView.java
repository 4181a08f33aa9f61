/*
 * A plain View that only forwards the three standard constructors, which lets layout XML inflate
 * it; it adds no drawing, attributes or state of its own.
 */
package com.torridex.callrecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The start screen's cancel progress (start_cancel_progress in activity_start). The start screen
 * only shows or hides it.
 */
public class CircleProgressView extends View {
    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
