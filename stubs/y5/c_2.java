// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. Options of an update flow.
package y5;

public final class c_2 {

    /** Options of an immediate update. */
    public static c_2 c() {
        return new c_2();
    }
}
