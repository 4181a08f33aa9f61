package com.torridex.callrecorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws a filled circle.
 */
public class CircleImage extends View {
    /**
     * Used to draw the circle
     */
    private Paint paint;

    /**
     * Keeps track of the view colour
     */
    private int color = 0xFF888888;  // set gray color in default

    /**
     * Set in onSizeChanged to half the smaller side, so the circle always fits in the view.
     */
    private int radius;

    private int centerX;
    private int centerY;

    // required for all Views
    public CircleImage(Context context) {
        super(context);
        initAttributes(context, null);
    }

    // required for all Views
    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    // required for all Views
    public CircleImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Default colour is gray. If the layout supplies a colour at index 2 of the styleable, that
     * colour is used instead.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        int color = this.color;
        if (attrs != null) {
            // The typed array is recycled right after the read, as the framework requires.
            TypedArray extVVewAttributes = context.obtainStyledAttributes(attrs, R.styleable.View);
            color = extVVewAttributes.getColor(2, color);
            extVVewAttributes.recycle();
        }

        setColor(color);
    }

    /**
     * Draws the circle with canvas.drawCircle().
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw, so anything the base view draws lands on top.
        canvas.drawCircle(centerX, centerY, radius, paint);
        super.onDraw(canvas);
    }

    /**
     * Override to get the width and height of the View.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A 100x60 view gives centre (50, 30) and radius 30.
        super.onSizeChanged(w, h, oldw, oldh);

        /**
         * here we calculate x and y of the circle center and radius as well.
         */
        centerX = w / 2;
        centerY = h / 2;
        radius = Math.min(w, h) / 2;
    }

    /**
     * Sets the background color for this circle view.
     *
     */
    @Override
    public void setBackgroundColor(int color) {
        // Sets the circle colour instead of the view background.
        setColor(color);
    }

    /**
     * Sets the color of the circle and redraws the view.
     *
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
        invalidate();
    }
}
