package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the headline feed, as {@link RefreshHandler} is of the headline list: message 0
 * (queued 60 s after going to the background) asks for a refresh, 1 hands a loaded FeedData on, 2 reports a
 * failed load.
 */
public class FeedHandler extends Handler {
    /**
     * The listener is held weakly so a queued message, such as the delayed refresh, does not keep
     * the page alive. Once the listener is gone, messages are dropped.
     */
    private final WeakReference<FeedCallbacks.FeedListener> listener;

    public FeedHandler(FeedCallbacks.FeedListener listener) {
        super(Looper.getMainLooper());
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        FeedCallbacks.FeedListener l = listener.get();
        if (l == null) return;
        if (msg.what == 0) {
            l.requestRefresh();
        } else if (msg.what == 1 && msg.obj instanceof FeedData) {
            l.onDataLoaded((FeedData) msg.obj);
        } else if (msg.what == 2) {
            l.onLoadError();
        }
    }
}
