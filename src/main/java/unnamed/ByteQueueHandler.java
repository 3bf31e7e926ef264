/*
 * Buffers incoming byte chunks in a queue and writes them one at a time to a DualSource, with each
 * write posted to the handler. Data arrivals enqueue a chunk and schedule a flush, and event codes
 * 2 and 17 schedule a flush too. A flush writes at most one chunk while the secondary is playing;
 * otherwise it releases the secondary when retryEnabled is set, or clears the queue and posts
 * error -2102. Responses are posted to mainHandler and passed to the connection's
 * CompletionCallback, and every queue access locks on the queue itself.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ByteQueueHandler extends SslConnectionHandler {
    /**
     * Taken from the connection at construction and may be null, which deliverResponse checks.
     */
    public final CompletionCallback callback;
    public final Queue<byte[]> pendingChunks;
    /**
     * Read only in flush, to choose between releasing the secondary and giving up with error -2102
     * once it is not playing.
     */
    public final boolean retryEnabled;

    public ByteQueueHandler(@NonNull SslConnection sslConnection, boolean retryEnabled) {
        super(sslConnection);
        this.pendingChunks = new ConcurrentLinkedQueue<>();
        this.callback = sslConnection.getCallback();
        this.retryEnabled = retryEnabled;
    }

    @Override // unnamed.SslConnectionHandler
    public void onComplete() {
        super.onComplete();
        // Pending chunks are discarded once the connection completes.
        notifyComplete();
    }

    @Override // unnamed.SslConnectionHandler
    public void onMessage(DualSource dualSource, Object obj) {
        super.onMessage(dualSource, obj);
        if (obj instanceof ConnectionEvent) {
            ConnectionEvent connectionEvent = (ConnectionEvent) obj;
            Releasable channel = (ConnectionChannel) dualSource.getSecondary();
            int eventCode = connectionEvent.getEventCode();
            // Codes 2 and 17 fall through to a flush. Codes 19 and 20 post status 5 or 6 with
            // -1313 and release the channel, and any other code is ignored.
            if (!(eventCode == 2 || eventCode == 17)) {
                if (eventCode == 19) {
                    postStatus(5, -1313);
                    channel.release();
                    return;
                } else if (eventCode == 20) {
                    postStatus(6, -1313);
                    channel.release();
                    return;
                } else {
                    return;
                }
            }
            scheduleFlush(dualSource);
        }
    }

    @Override // unnamed.SslConnectionHandler
    public void onData(DualSource dualSource, Object obj) {
        // Chunks are queued only when a secondary exists, so data arriving without one is dropped.
        if (dualSource.getSecondary() != null && (obj instanceof DataChunk)) {
            enqueue(((DataChunk) obj).getBytes());
            scheduleFlush(dualSource);
        }
    }

    @Override // unnamed.SslConnectionHandler
    public void onResponse(DualSource dualSource, Object obj) {
        // The callback runs from mainHandler's queue, not from the caller's stack.
        this.mainHandler.post(() -> deliverResponse(obj));
    }

    public final void enqueue(byte[] bArr) {
        synchronized (this.pendingChunks) {
            if (this.pendingChunks.size() > Integer.MAX_VALUE) {
                this.pendingChunks.clear();
            }
            this.pendingChunks.offer(bArr);
        }
    }

    public final void scheduleFlush(DualSource dualSource) {
        this.handler.post(() -> flush(dualSource));
    }

    private void flush(DualSource dualSource) {
        synchronized (this.pendingChunks) {
            SecondaryType secondaryType = dualSource.getSecondary();
            if (secondaryType.isPlaying()) {
                // One chunk per flush: with three queued chunks and one flush, two stay queued
                // until later flushes run.
                byte[] poll = this.pendingChunks.poll();
                if (poll != null) {
                    dualSource.write(poll);
                }
            } else if (this.retryEnabled) {
                secondaryType.release();
                secondaryType.setState(secondaryType.getState());
            } else {
                notifyComplete();
                postError(-2102, "connection destroyed");
            }
        }
    }

    private void deliverResponse(Object obj) {
        CompletionCallback completionCallback;
        if ((obj instanceof Message) && (completionCallback = this.callback) != null) {
            completionCallback.onResult(((Message) obj).getPayload());
        }
    }

    public final void notifyComplete() {
        synchronized (this.pendingChunks) {
            this.pendingChunks.clear();
        }
    }
}
