package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A request callback bound to a view without keeping it alive: a reply is applied on the main
 * thread, and only while the view still exists.
 */
public abstract class ViewBoundCallback<V extends View> implements KVPSDataListener {
    private final WeakReference<V> viewRef;

    /** What to do with the view when a reply is applied. */
    public interface ViewAction<V> {
        void run(V view);
    }

    protected ViewBoundCallback(V view) {
        // Weak, so a pending request does not keep a closed page's view in memory.
        viewRef = new WeakReference<>(view);
    }

    protected void runOnView(final ViewAction<V> action) {
        MainThreadRunner.post(() -> {
            V view = viewRef.get();
            // The view may be collected before the post runs. The reply is then dropped.
            if (view != null) {
                action.run(view);
            }
        });
    }
}
