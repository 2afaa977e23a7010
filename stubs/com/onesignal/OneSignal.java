// Stand-in for the push SDK, which can't be had here: it keeps what the app gives it and sends no
// notifications.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    static Context context;
    static String appId;
    static boolean fallbackToSettings;
    static PromptForPushNotificationPermissionResponseHandler handler;

    /** Told whether the user allowed push notifications. */
    public interface PromptForPushNotificationPermissionResponseHandler {
        void response(boolean accepted);
    }

    /** Starts the SDK in this context. */
    public static void initWithContext(Context c) {
        context = c;
    }

    /** Sets the app's id. */
    public static void setAppId(String id) {
        appId = id;
    }

    /** Asks for the push permission. */
    public static void promptForPushNotifications(boolean fallback,
            PromptForPushNotificationPermissionResponseHandler h) {
        fallbackToSettings = fallback;
        handler = h;
    }
}
