package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands decoded replies to their receivers on the main thread: the receiver is the one whose
 * instance id the reply carries ({@link RequestIdHelper}); tables also go to the data callbacks.
 */
public class NetworkDataManager {
    /**
     * Copy-on-write, so deliver can iterate while callbacks are added or cleared on another
     * thread.
     */
    private final List<DataCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Receivers are always called on the main thread, whatever thread deliver runs on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CommunicationClient client;
    private volatile boolean started;

    public void setClient(CommunicationClient client) {
        this.client = client;
        // The link goes both ways: the client hands its replies back through this manager.
        client.setDataManager(this);
    }

    public void start() {
        started = true;
    }

    public void release() {
        started = false;
        callbacks.clear();
        // Drops replies posted but not yet run, so no receiver is called after release.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void addCallback(DataCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void clearCallbacks() {
        callbacks.clear();
    }

    /** Sends raw bytes on the client's quote session, tagged with a package id. */
    public void sendData(byte[] data, int packageId, int off) {
        if (client != null && data != null) {
            client.sendBytes(data, data.length, packageId, 0, off, data.length - off);
        }
    }

    /** Delivers a reply to the receiver registered under instanceId; false if there is none. */
    public boolean deliver(final int instanceId, final DataStruct struct) {
        // Tables reach every data callback first, on the caller's thread, even when no receiver is
        // found; the page is 0 for a table without a header. A null struct skips this and returns
        // false.
        if (struct instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) struct;
            for (DataCallback callback : callbacks) {
                callback.dataReceiveByTcp(table.header == null ? 0 : table.header.page, table);
            }
        }
        final Object receiver = RequestIdHelper.getReceiver(instanceId);
        if (!(receiver instanceof DataReceiver) || struct == null) {
            Logger2.info("AM_NET", "NetworkDataManager_deliver(): no receiver for instance " + instanceId);
            return false;
        }
        // The receiver is captured now, so it still gets the reply if its id is freed before the
        // post runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((DataReceiver) receiver).receive(struct);
            }
        });
        return true;
    }
}
