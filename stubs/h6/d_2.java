// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. The executors of task listeners.
package h6;

public final class d_2 {
    public static final n_2 a = new n_2();
}
