/*
 * Passes interstitial ad SDK events back to the InterstitialAdManager that created it by writing
 * that manager's package-private fields. Both load outcomes clear its loading flag, a successful
 * load also stamps lastLoadTime, and a close goes to the manager's current callback.
 */
package com.torridex.callrecorder.a;

import com.google.android.gms.ads.AdListener;
import com.torridex.callrecorder.Logger;

/**
 *
 * Listens to Interstitial Advertisement specific events
 *
 */

@SuppressWarnings("serial")
class InterstitialAdListener extends AdListener {
    private final InterstitialAdManager manager;

    InterstitialAdListener(final InterstitialAdManager mgr) {
        super();
        manager = mgr;
    }

    @Override
    public void onAdClosed() {
        // The callback is set only by requestAd, so a close that follows a bare loadAd and showAd
        // reaches nobody.
        if (manager.listener != null) {
            manager.listener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(int errCode) {
        Logger.logWithTag("main", "onAdFailedToLoad");
        manager.loading = false;
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        // The one-hour freshness check in the manager measures from this stamp.
        manager.lastLoadTime = System.currentTimeMillis();
        Logger.logWithTag("main", "onAdLoaded");
        manager.loading = false;
    }

    @Override
    public void onAdOpened() {
    }
}
