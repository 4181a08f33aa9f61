/*
 * Runs the start screen and chooses its layout from the start_reason extra. It either shows the ad
 * layout at once, or shows a loading layout and posts ShowAdRunnable to run four seconds later.
 * Leaving goes through startRevealOrFinish, which shrinks the root layout in a circular reveal
 * while sliding it toward the launch button, then hands off to FadeOutAnimatorListener. initViews
 * sets the state field, and the back key is swallowed while state is 1 and starts the exit
 * otherwise.
 */
package com.torridex.callrecorder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torridex.callrecorder.view.CircleProgressView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class StartActivity extends Activity  {
    // the back key is ignored while this is 1
    int state = 0;

    // ui
    RelativeLayout rootLayout;
    RelativeLayout loadingLayout;
    RelativeLayout adLayout;
    CircleProgressView cancelProgress;
    CircularProgressBar loadingProgress;

    boolean destroyed = false;
    private Handler handler = new Handler();
    /**
     * Read from the start_reason extra in onCreate; a value of 2 shows the ad layout right away,
     * and any other value starts with the loading layout.
     */
    int startReason = 0;
    boolean adLoaded = false;

    private LinearLayout adChoicesLayout;

    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    public static void clearAdResources() {
    }

    /**
     * Any exception while building or starting the animation opens the main screen and finishes
     * this one directly, so the user is never left on it.
     */
    final void startRevealOrFinish() {
        try {
            startRevealAnimation();
        } catch (Exception e) {
            // the same way out as the animation's end
            new FadeOutAnimatorListener(this).onAnimationEnd(null);
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.layout_start_root);
        loadingLayout = findViewById(R.id.layout_start_loading);
        adLayout = findViewById(R.id.layout_start_ad);
        cancelProgress = findViewById(R.id.start_cancel_progress);
        loadingProgress = findViewById(R.id.start_progress_loading);
        adChoicesLayout = findViewById(R.id.layout_start_ad_choices);
        // Reset here so that every call starts from no ad loaded, before the branch below picks
        // the real state.
        this.adLoaded = false;
        this.state = 0;

        nativeAdContainer = findViewById(R.id.start_nativeAdContainer);
        LayoutInflater inflater = getLayoutInflater();
        // Add the ad view to the native ad container
        adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_facebook_start, nativeAdContainer);

        // Reason 2 goes straight to the ad layout with state 2, so the back key exits at once.
        if(this.startReason == 2) {
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            cancelProgress.setVisibility(View.GONE);
            this.state = 2;
        } else {
            this.state = 1;
            loadingLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
            // State 1 blocks the back key while the loading layout shows; ShowAdRunnable is posted
            // on the activity's handler to run after 4000 ms.
            handler.postDelayed(new ShowAdRunnable(this), 4000);
        }
    }

    private void startRevealAnimation() {
        final View btn = findViewById(R.id.btn_start_lauch_ad);
        ViewGroup containerView = (ViewGroup)this.rootLayout.getParent();
        Rect btnRect = new Rect();
        Rect rootRect = new Rect();
        btn.getDrawingRect(btnRect);
        this.rootLayout.getDrawingRect(rootRect);
        // Each rectangle starts out in its own view's coordinates; offsetting both into the parent
        // container's coordinates lets their centers be compared.
        containerView.offsetDescendantRectToMyCoords(btn, btnRect);
        containerView.offsetDescendantRectToMyCoords(this.rootLayout, rootRect);

        int x_cancel = rootRect.centerX();
        int y_cancel = rootRect.centerY();
        float width = rootRect.width();
        float height = rootRect.height();;
        // Half the diagonal reaches every corner from the center; for example, a 1080 by 1920 root
        // gives hypot(540, 960), about 1101.5.
        float initialRadius = (float) Math.hypot(width * 0.5f, height * 0.5f);
        // shrink the root layout from its full size down to the button's radius
        Animator circularReveal =
                android.view.ViewAnimationUtils.createCircularReveal(this.rootLayout, x_cancel, y_cancel, initialRadius,
                        btn.getWidth() / 2f);

        // Distance from the root's center to the button's center, which is how far the layout
        // slides while it shrinks.
        float offX = (float)btnRect.centerX() - (float)rootRect.centerX();
        float offY = (float)btnRect.centerY() - (float)rootRect.centerY();

        com.torridex.callrecorder.view.AnimatorPath mask = new com.torridex.callrecorder.view.AnimatorPath();
        mask.moveTo(0, 0);
        mask.lineTo(offX, offY);
        // ObjectAnimator finds setMaskLocation by the property name "maskLocation", so renaming
        // that method breaks the slide.
        ObjectAnimator translateAnim = ObjectAnimator.ofObject(this, "maskLocation", new com.torridex.callrecorder.view.PathEvaluator(), mask.getPoints().toArray());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(circularReveal, translateAnim);
        set.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        // Both animations run together for 500 ms, and FadeOutAnimatorListener takes over when the
        // set ends.
        set.setDuration(500);
        set.addListener(new FadeOutAnimatorListener(this));

        set.start();
    }

    /**
     * Receives the current path point on each animation frame and moves the root layout to that x
     * and y, starting from 0, 0.
     */
    public void setMaskLocation(com.torridex.callrecorder.view.PathPoint value) {
        if(rootLayout != null) {
            rootLayout.setX(value.x);
            rootLayout.setY(value.y);
        }
    }

    public void onButtonCancelClicked(View v) {
        startRevealOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // A missing extra, or any exception while reading it, leaves startReason at 0.
        try {
            if (getIntent().hasExtra("start_reason")) {
                startReason = getIntent().getIntExtra("start_reason", 0);
            } else {
                startReason = 0;
            }
        } catch (Exception e) {
        }
        // Must follow setContentView, because initViews looks up views in that layout.
        initViews();
    }

    @Override
    protected void onDestroy() {
        this.state = 0;
        this.destroyed = true;

        super.onDestroy();
    }

    /**
     * Back is always consumed, so the default finish never runs. In state 1 it does nothing;
     * otherwise it starts the same exit as the cancel button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(this.state != 1) {
                startRevealOrFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
