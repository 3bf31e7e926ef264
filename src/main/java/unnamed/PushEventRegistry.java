package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the app's pop-ups (dialogs, tips, pushed notices) one at a time: a queued task runs when
 * nothing else shows, and the next one waits until the shown one reports that it is done. Pages
 * register listeners for pushed events by key; {@link #dispatch} queues them.
 */
public final class PushEventRegistry {
    /** Told when the shown pop-up is done. */
    public interface Callback {
        void complete();

        default void onFinish() {
            complete();
        }
    }

    /** A queued pop-up's handle: complete it when it closes. */
    public interface Event extends Callback {
    }

    /** Shows a pop-up; true when it showed and will complete the callback on closing. */
    public interface Task {
        boolean run(Callback callback);
    }

    /** Handles a pushed event of its key; true when it showed something. */
    public interface Listener {
        boolean onEvent(Event event);
    }

    /**
     * Each entry is {key, task}; only the task is read when the entry runs.
     */
    private static final Deque<Object[]> queue = new ArrayDeque<>();
    /**
     * One listener per key; registering again replaces the old one.
     */
    private static final Map<String, Listener> listeners = new HashMap<>();
    private static boolean showing;

    private PushEventRegistry() {
    }

    public static synchronized void register(String key, Listener listener) {
        listeners.put(key, listener);
    }

    public static synchronized void unregister(String key) {
        listeners.remove(key);
    }

    /** A pushed event of the key arrived: its listener is queued. */
    public static synchronized void dispatch(String key) {
        final Listener listener = listeners.get(key);
        if (listener != null) {
            // The Event the listener gets completes the queue's callback, so closing the pop-up
            // lets the next one run.
            enqueue(key, callback -> listener.onEvent(callback::complete));
        }
    }

    public static synchronized void enqueue(String key, Task task) {
        queue.addLast(new Object[]{key, task});
        runNext();
    }

    public static synchronized boolean isShowing() {
        return showing;
    }

    private static synchronized void runNext() {
        while (!showing && !queue.isEmpty()) {
            Task task = (Task) queue.pollFirst()[1];
            final boolean[] done = {false};
            // The done flag makes a second complete() do nothing, so one pop-up can never start
            // two others.
            Callback callback = () -> finish(done);
            // Set before run, so a task that enqueues from inside run only queues. A task that
            // returns true must complete later, or nothing after it ever shows.
            showing = true;
            boolean shown = task.run(callback);
            // A task that shows nothing and does not complete frees the queue, and the loop goes
            // on. If it completed inside run, finish() has already cleared showing.
            if (!shown && !done[0]) {
                showing = false;
            }
        }
    }

    private static synchronized void finish(boolean[] done) {
        if (done[0]) {
            return;
        }
        done[0] = true;
        showing = false;
        runNext();
    }
}
