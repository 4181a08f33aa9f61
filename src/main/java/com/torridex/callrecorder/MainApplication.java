/*
 * Application class that, when the process starts, initialises the mobile ads SDK and then the
 * AppsFlyer attribution library.
 */
package com.torridex.callrecorder;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.MobileAds;

public class MainApplication extends androidx.multidex.MultiDexApplication
{

	public MainApplication()
	{
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Init ad service
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");


        // The listener is handed to init, which runs before startTracking.
        AppsFlyerConversionListener conversionDataListener = new InstallConversionListener(this);

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);
    }
}
