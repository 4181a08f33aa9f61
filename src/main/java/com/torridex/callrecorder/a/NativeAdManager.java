/*
 * Holds one native ad and its load state; each subclass only names the ad unit. load returns early
 * while a request is running and reuses a fresh ad not yet shown by reporting it ready at once.
 * Otherwise it builds an AdLoader with the loaded and failure listeners, which write the shared
 * fields and call the callback. markDisplayed clears the ready flag after showing, and populate
 * puts a given ad's headline into a layout.
 */
package com.torridex.callrecorder.a;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torridex.callrecorder.Logger;

/**
 * One native ad slot per subclass (ad unit). load asks for an ad; NativeAdLoadedListener and
 * NativeAdFailureListener update the fields below and tell the callback; the screen then shows
 * the held ad with populate.
 */
public abstract class NativeAdManager {

    /**
     * Used only to build the AdLoader.
     */
    private Context context;
    /**
     * These fields are package-private so the loaded and failure listeners, built with this
     * manager, can write them.
     */
    AdCallback listener;
    UnifiedNativeAd nativeAd;
    /**
     * Cleared by markDisplayed; load reuses the held ad only while this is set.
     */
    boolean adReady = false;
    /**
     * Set just before a request and cleared here only when one throws; otherwise the listeners
     * must clear it, or every later load returns early.
     */
    boolean loading = false;
    /**
     * Wall-clock milliseconds, compared with System.currentTimeMillis in isAdFresh; left at 0,
     * every ad counts as stale.
     */
    long lastLoadTime;

    protected NativeAdManager(Context context) {
        this.context = context;
    }

    public abstract String getAdUnitId();

    // a loaded ad is valid for one hour, as with the interstitial
    private boolean isAdFresh() {
        // An ad loaded 3,599,999 ms ago is fresh; at 3,600,000 ms the check fails and a new ad is
        // requested.
        return System.currentTimeMillis() - lastLoadTime < DateUtils.HOUR_IN_MILLIS;
    }

    /**
     * A fresh ad not yet shown is reported ready at once; otherwise a new ad is requested unless
     * one is already on the way.
     */
    public void load() {
        if (loading) {
            Logger.logWithTag("main", "loadNativeAd isLoading return");
            return;
        }

        // All three must hold: ready, held and under an hour old. A shown ad fails the first test
        // even when it is fresh.
        if (adReady && nativeAd != null && isAdFresh()) {
            // Without a callback the fresh ad stays held, but nothing is told.
            if (listener != null) {
                listener.onAdReady(2);
            }
            return;
        }

        try {
            AdLoader adLoader = new AdLoader.Builder(context, getAdUnitId())
                    .forUnifiedNativeAd(new NativeAdLoadedListener(this))
                    .withAdListener(new NativeAdFailureListener(this))
                    .build();
            // loading is set only after build succeeds; both catch branches clear it again in case
            // building or loadAd throws.
            loading = true;
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            loading = false;
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            loading = false;
            e.printStackTrace();
        }
    }

    /**
     * The callback is replaced, not added: only the latest screen hears the load result.
     */
    public void setCallback(AdCallback callback) {
        listener = callback;
    }

    /**
     * Returns the current callback, which is null before setCallback is called.
     */
    public AdCallback getOwner() {
        return listener;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * The held ad has been shown: it stays held for populate but is no longer reported ready, so
     * the next load asks for a new one.
     */
    public void markDisplayed() {
        adReady = false;
    }

    /**
     * Shows the ad's headline in the container; video ads get the end-of-video callback.
     */
    public static void populate(LinearLayout container, UnifiedNativeAd ad) {
        // If either argument is null, the container is left unchanged.
        if (container == null || ad == null) {
            return;
        }

        VideoController videoController = ad.getVideoController();
        if (videoController.hasVideoContent()) {
            // The callbacks are set only for video content; an ad without video needs none.
            videoController.setVideoLifecycleCallbacks(new VideoEndCallback());
        }

        TextView headline = new TextView(container.getContext());
        headline.setText(ad.getHeadline());
        // Old views are removed first, so repeated calls show one headline, not a stack of them.
        container.removeAllViews();
        container.addView(headline);
        // The container is made visible last, once the new view is in place.
        container.setVisibility(View.VISIBLE);
    }
}
