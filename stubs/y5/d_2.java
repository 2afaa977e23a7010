// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. Holds the update component, one per process.
package y5;

import d4.aa0;

public final class d_2 {
    public static aa0 b;
}
