// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. The update manager. The store answers "no update" unless a test sets availability.
package y5;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import h6.o_2;

public final class b_2 {
    public int availability = 1;
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    /** Asks the store for the update info. */
    public o_2 a() {
        PendingIntent flow = null;
        if (availability == 2 || availability == 3) {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            flow = PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE);
        }
        return new o_2(new a_2(availability, flow));
    }

    /** Starts the update flow; its result comes back to the activity under request code 11. */
    public void b(a_2 info, Activity activity) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(info.a(c_2.c()).getIntentSender(), 11, null, 0, 0, 0);
    }
}
