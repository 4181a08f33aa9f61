/*
 * Receives the install-attribution callback; the only case handled here is failure, which writes
 * the error message to the log under the "main" tag.
 */
package com.torridex.callrecorder;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;

/**
 * Hears the install-attribution result started by MainApplication. A failure changes nothing;
 * it is only logged.
 */
class InstallConversionListener implements AppsFlyerConversionListener {
    private final Context context;

    InstallConversionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        // The message is joined as given, so a null message is logged as the text null.
        Logger.logWithTag("main", "onInstallConversionFailure: " + errorMessage);
    }
}
