// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. A task that holds its result.
package h6;

public final class o_2 {
    public final m_2 b = new m_2();
    private final Object result;

    public o_2(Object result) {
        this.result = result;
    }

    /** Hands the result to each queued listener, through its executor. */
    public void b() {
        b.b(result);
    }
}
