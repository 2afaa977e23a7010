// Stand-in for the app store's in-app update service, which can't be had here, under the names
// the app uses. Told of a task's result.
package h6;

public interface b_2 {
    void onSuccess(Object result);
}
