// Stand-in for the push SDK, which can't be had here: it keeps what the app gives it and sends no
// notifications.
package com.onesignal;

import android.content.Context;

public final class r3_2 {
    static Context context;
    static String appId;
    static boolean fallbackToSettings;
    static Object handler;

    /** Starts the SDK in this context. */
    public static void y(Context c) {
        context = c;
    }

    /** Sets the app's id. */
    public static void P(String id) {
        appId = id;
    }

    /** Asks for the push permission. */
    public static void G(boolean fallback, Object h) {
        fallbackToSettings = fallback;
        handler = h;
    }
}
