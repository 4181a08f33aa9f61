/*
 * Keeps one process-wide interstitial ad and decides when to load and show it. requestAd stores
 * the caller's callback and calls loadAd. loadAd builds a new ad wired to an
 * InterstitialAdListener, and that listener writes loading and lastLoadTime back into this object.
 * showAd displays the ad only while it is loaded and under an hour old, then drops the reference
 * so the next loadAd builds a new one. Both entry points return early when PurchasePrefs reports
 * the ad-blocker entitlement.
 */
package com.torridex.callrecorder.a;

import android.content.Context;
import android.text.format.DateUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torridex.callrecorder.Logger;
import com.torridex.callrecorder.R;

import app.resources.PurchasePrefs;

public class InterstitialAdManager {

    private Context context;
    private static InterstitialAdManager instance = null;
    private boolean adReady = false;
    public InterstitialAd interstitialAd;
    /**
     * Written by requestAd and read by InterstitialAdListener when the ad closes; each request
     * replaces the previous callback.
     */
    AdCallback listener;
    /**
     * Zero until the first successful load, so any freshness check before then fails.
     */
    long lastLoadTime;
    boolean loading = false;

    // constructor
    private InterstitialAdManager(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept for the life of the instance, and later arguments
     * are ignored.
     */
    public static InterstitialAdManager getInstance(Context context) {
        synchronized(InterstitialAdManager.class) {
            if (instance == null) {
                instance = new InterstitialAdManager(context);
            }
            return instance;
        }
    }

    // a loaded ad is valid for one hour
    private boolean isAdFresh() {
        // One hour after onAdLoaded stored lastLoadTime.
        return System.currentTimeMillis() - lastLoadTime < DateUtils.HOUR_IN_MILLIS;
    }

    private boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded() && isAdFresh();
    }

    private boolean isAdNeeded() {
        return true;
    }

    public void loadAd() {

        // A request still in flight, or a loaded ad under an hour old, is kept. An ad loaded 59
        // minutes ago is reused, while one loaded 61 minutes ago is replaced by a new request.
        if (interstitialAd != null) {
            if (interstitialAd.isLoading()) {
                Logger.logWithTag("main", "loadInterstitialAd isLoading return");
                return;
            }

            if (interstitialAd.isLoaded() && isAdFresh()) {
                Logger.logWithTag("main", "loadInterstitialAd isLoaded return");
                return;
            }
        }

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_main_activity_record_item_click));
        InterstitialAdListener adListener = new InterstitialAdListener(this);
        interstitialAd.setAdListener(adListener);
        final AdRequest request = new AdRequest.Builder().build();
        try {
            interstitialAd.loadAd(request);
            // Set only when loadAd returns without throwing, so a request that throws leaves the
            // flag false.
            loading = true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    public void requestAd(AdCallback callback) {
        if (PurchasePrefs.isAdBlockerEntitled(context)) {
            return;
        }

        if (!isAdNeeded()) {
            Logger.logWithTag("main", "no  needGetInterstitialAd");
            return;
        }

        listener = callback;
        onReset();
        loadAd();
    }

    public boolean showAd() {
        if (PurchasePrefs.isAdBlockerEntitled(context)) {
            return false;
        }

        if (isAdLoaded()) {
            interstitialAd.show();
            // Clearing the reference makes isAdLoaded false until loadAd builds and loads a new
            // ad.
            interstitialAd = null;
            return true;
        }

        return false;
    }

    public void onReset() {
    }
}
