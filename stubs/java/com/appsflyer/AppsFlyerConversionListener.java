// Stand-in for AppsFlyer install attribution (com.appsflyer.AppsFlyerConversionListener), which is
// not served on Maven Central. Only the callback the stand-in AppsFlyerLib makes.
package com.appsflyer;

public interface AppsFlyerConversionListener {
    /**
     * Install conversion data could not be had.
     */
    void onInstallConversionFailure(String errorMessage);
}
