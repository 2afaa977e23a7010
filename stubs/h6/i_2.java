// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. A success listener and the executor it runs on.
package h6;

public final class i_2 {
    private final n_2 executor;
    private final b_2 listener;

    public i_2(n_2 executor, b_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(final Object result) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }
}
