/*
 * Sets up app-wide services once per process start: it registers ConnectivityReceiver for
 * connectivity change broadcasts on the application context, then starts the Mobile Ads SDK and
 * passes it AppStartupCallback for the end of initialization.
 */
package com.bravario.ghostcamera;

import android.content.IntentFilter;

import com.google.android.gms.ads.MobileAds;
import com.bravario.ghostcamera.internetreceiver.ConnectivityReceiver;

import app.ghost.listeners.AppStartupCallback;

public class MyApplication extends android.app.Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        ConnectivityReceiver receiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        getApplicationContext().registerReceiver(receiver, filter);

        // Initializing Mobile Ads SDK
        MobileAds.initialize(this, new AppStartupCallback());
    }
}
