/*
 * When a native ad fails to load, clears the NativeAdManager's ready and loading flags, destroys
 * and drops any ad it still holds, and reports the failure to its callback with type code 2.
 */
package com.torridex.callrecorder.a;

import com.google.android.gms.ads.AdListener;

@SuppressWarnings("serial")
class NativeAdFailureListener extends AdListener {
    private final NativeAdManager manager;

    NativeAdFailureListener(NativeAdManager mgr) {
        super();
        manager = mgr;
    }

    @Override
    public void onAdFailedToLoad(int errCode) {
        manager.adReady = false;
        manager.loading = false;
        if (manager.nativeAd != null) {
            manager.nativeAd.destroy();
            manager.nativeAd = null;
        }
        if (manager.listener != null) {
            manager.listener.onAdFailed(2);
        }
    }

    @Override
    public void onAdLoaded() {
    }
}
