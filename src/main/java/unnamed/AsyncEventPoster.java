/*
 * Turns each result callback into an asynchronous delivery. onResult wraps the key and value in a
 * pooled entry, queues it and hands this runnable to the subscriber's executor, and each run takes
 * one queued entry and passes it to deliver.
 */
package unnamed;

public class AsyncEventPoster implements Runnable, ResultCallback {
    public final Subscriber eventBus;
    public final PostQueue queue;

    public AsyncEventPoster(Subscriber subscriber) {
        this.eventBus = subscriber;
        this.queue = new PostQueue();
    }

    @Override // unnamed.ResultCallback
    public void onResult(TaggedKey taggedKey, Object obj) {
        this.queue.enqueue(PoolEntry.obtain(taggedKey, obj));
        this.eventBus.getExecutor().execute(this);
    }

    @Override // java.lang.Runnable
    public void run() {
        PoolEntry pendingPost = this.queue.poll();
        if (pendingPost != null) {
            this.eventBus.deliver(pendingPost);
            return;
        }
        // Each onResult queues exactly one entry before scheduling one run, so a run that finds
        // nothing queued stops with this exception.
        throw new IllegalStateException("No pending post available");
    }
}
