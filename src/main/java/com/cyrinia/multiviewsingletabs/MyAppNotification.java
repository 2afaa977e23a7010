package com.cyrinia.multiviewsingletabs;

import android.app.Application;

import com.onesignal.r3_2;

/**
 * Runs once per process, before any activity is created.
 */
public class MyAppNotification extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        r3_2.y(this);
        r3_2.P("YOUR_ONESIGNAL_APP_ID");

        r3_2.G(false,null);
    }
}
