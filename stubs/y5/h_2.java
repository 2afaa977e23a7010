// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. The update module: the context that the update manager works in.
package y5;

import android.content.Context;

public final class h_2 {
    public final Context a;

    public h_2(Context context) {
        a = context;
    }
}
