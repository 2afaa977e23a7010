// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. The update component: it holds the provider of the update manager.
package d4;

import e6.v_2;
import y5.h_2;

public final class aa0 {
    public final v_2 h;

    public aa0(h_2 module) {
        h = new v_2(module);
    }
}
