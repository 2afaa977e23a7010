// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. Runs listeners on the main thread.
package h6;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class n_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
