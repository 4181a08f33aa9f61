// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener), which is not served on
// Maven Central. The callbacks the app's listeners override; all do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
