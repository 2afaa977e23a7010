/*
 * Starts the OneSignal push SDK when the app process is created, then sets the app id and asks for
 * notification permission.
 */
package com.cyrinia.multiviewsingletabs;

import android.app.Application;

import com.onesignal.OneSignal;

public class MyAppNotification extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        OneSignal.promptForPushNotifications(false,null);
    }
}
