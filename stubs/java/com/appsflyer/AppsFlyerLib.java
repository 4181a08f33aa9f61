// Stand-in for AppsFlyer install attribution (com.appsflyer.AppsFlyerLib), which is not served on
// Maven Central. Only the members the app calls. There is no attribution service: tracking reports
// a failure to the conversion listener on the main looper.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerConversionListener conversionListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The dev key and context are ignored in this stub, whereas the real SDK needs the key to
     * reach its service.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.conversionListener = listener;
        return this;
    }

    public void startTracking(Application application) {
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallConversionFailure("no attribution service");
            }
        });
    }
}
