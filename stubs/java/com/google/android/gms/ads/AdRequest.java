// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest), which is not served on
// Maven Central. Only the members the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    /** Error code reported to listeners: the request was valid but no ad came back. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Every load by these stand-ins ends here: the failure is reported on the main looper, as the
     * real SDK reports its results, so the app's no-ad paths run.
     */
    static void reportNoFill(final AdListener listener, final Runnable beforeReport) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (beforeReport != null) {
                    beforeReport.run();
                }
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
