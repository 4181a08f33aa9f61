/*
 * When a native ad loads, stores the ad and its load time in the NativeAdManager and marks it
 * ready and not loading. It then notifies the callback with type code 2.
 */
package com.torridex.callrecorder.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final NativeAdManager manager;

    NativeAdLoadedListener(NativeAdManager mgr) {
        manager = mgr;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        manager.lastLoadTime = System.currentTimeMillis();
        manager.adReady = true;
        manager.loading = false;
        manager.nativeAd = ad;
        if (manager.listener != null) {
            manager.listener.onAdReady(2);
        }
    }
}
