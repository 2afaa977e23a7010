// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. Provides the one update manager of its component.
package e6;

import y5.b_2;
import y5.h_2;

public final class v_2 {
    private final h_2 module;
    private b_2 manager;

    public v_2(h_2 module) {
        this.module = module;
    }

    public synchronized b_2 E_3() {
        if (manager == null) {
            manager = new b_2(module.a);
        }
        return manager;
    }
}
