// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. What the store says of the app's update.
package y5;

import android.app.PendingIntent;

public final class a_2 {
    /** Availability: 1 no update, 2 an update is available, 3 an update is in progress. */
    public final int a;
    private final PendingIntent flow;

    a_2(int availability, PendingIntent flow) {
        a = availability;
        this.flow = flow;
    }

    /** The update flow for these options, or null when there is no update. */
    public PendingIntent a(c_2 options) {
        return flow;
    }
}
