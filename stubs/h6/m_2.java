// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. The listeners queued on a task.
package h6;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {
    private final List<i_2> queued = new ArrayList<>();

    public synchronized void a(i_2 listener) {
        queued.add(listener);
    }

    synchronized void b(Object result) {
        for (i_2 listener : queued) {
            listener.a(result);
        }
        queued.clear();
    }
}
