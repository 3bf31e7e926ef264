/*
 * Moves results from any thread onto a Looper's thread in batches. onResult wraps each result in a
 * pooled entry, queues it, and sends one handler message only when no drain is pending.
 * handleMessage then delivers queued entries to the subscriber until the queue is empty or the
 * time budget runs out. The queued flag, guarded by this object's lock, lets one message cover
 * many results.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.telnevio.live.eventbus.EventBusException;

public class HandlerPoster extends Handler implements ResultCallback {
    public final PostQueue pool;
    public final int maxDrainMillis;
    public final Subscriber subscriber;
    public boolean queued;

    public HandlerPoster(Subscriber subscriber, Looper looper, int max) {
        super(looper);
        this.subscriber = subscriber;
        this.maxDrainMillis = max;
        pool = new PostQueue();
    }

    @Override
    public void onResult(TaggedKey taggedKey, Object value) {
        PoolEntry entry = PoolEntry.obtain(taggedKey, value);
        synchronized (this) {
            pool.enqueue(entry);
            if (!queued) {
                queued = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long timeStarted = SystemClock.uptimeMillis();
            while (true) {
                PoolEntry entry = pool.poll();
                if (entry == null) {
                    synchronized (this) {
                        // Check again, as the Result may have been added after we last checked
                        entry = pool.poll();
                        if (entry == null) {
                            queued = false;
                            return;
                        }
                    }
                }
                subscriber.deliver(entry);
                long timeInMethod = SystemClock.uptimeMillis() - timeStarted;
                // Example: with a budget of 10 ms, a drain that reaches 12 ms posts a fresh
                // message and returns. This lets other work on the looper run before the rest is
                // delivered.
                if (timeInMethod >= maxDrainMillis) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    break;
                }
            }
            rescheduled = true;
        } finally {
            // If deliver throws, rescheduled stays false, so queued is cleared and the next
            // onResult posts again.
            queued = rescheduled;
        }
    }
}
