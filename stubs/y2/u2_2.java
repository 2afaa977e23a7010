// Stand-in for the start of the second ad SDK, which can't be had here: it keeps what the app gives
// it and serves no ads.
package y2;

import android.content.Context;

public final class u2_2 {
    private static final u2_2 instance = new u2_2();
    Context context;
    Object listener;

    /** The one instance. */
    public static u2_2 b() {
        return instance;
    }

    /** Starts the SDK in this context. */
    public void c(Context c, Object l) {
        context = c;
        listener = l;
    }
}
