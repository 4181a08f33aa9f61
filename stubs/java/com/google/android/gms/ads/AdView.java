// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView), which is not served on
// Maven Central. A plain view group usable in layout XML; a banner load never fills, so it stays
// empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad network: nothing is shown. The app sets no listener on the banner, so there is no
     * one to tell.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * This stub only clears child views, while the real destroy also releases the banner's ad.
     */
    public void destroy() {
        removeAllViews();
    }
}
