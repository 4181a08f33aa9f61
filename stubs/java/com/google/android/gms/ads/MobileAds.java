// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds), which is not served on
// Maven Central. Only the members the app calls. No ad is ever served by these stand-ins.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /**
     * Nothing to set up: no ad network is contacted.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
