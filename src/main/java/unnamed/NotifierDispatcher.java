/*
 * Runs one background thread whose handler passes each posted status to the notifier in posting
 * order. Statuses posted before start or after quit are dropped. All three methods lock the
 * dispatcher, so the thread and handler change together.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/** Delivers connection status events to a {@link NetworkEventNotifier} on its own thread. */
public class NotifierDispatcher extends MessageDispatcher {
    private final NetworkEventNotifier notifier;
    private HandlerThread thread;
    private Handler handler;

    public NotifierDispatcher(NetworkEventNotifier notifier) {
        this.notifier = notifier;
    }

    public synchronized void start() {
        // A repeated start keeps the running thread.
        if (thread == null) {
            thread = new HandlerThread("NotifierDispatcher");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void quit() {
        if (thread != null) {
            // quitSafely still runs the messages already due, then stops the looper.
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    public synchronized void postStatus(final int status) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the dispatcher's thread, not the caller's.
                    notifier.notifyStatus(status);
                }
            });
        }
    }
}
