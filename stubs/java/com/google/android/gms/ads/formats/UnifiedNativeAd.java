// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.UnifiedNativeAd), which is not
// served on Maven Central. Only the members the app calls. The stand-in AdLoader never produces
// one.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract VideoController getVideoController();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
