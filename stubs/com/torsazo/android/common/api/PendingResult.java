package com.torsazo.android.common.api;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the services framework's pending result: a call's result that is set once, later,
 * and then handed to the callback (if one is set) and to waiters.
 */
public class PendingResult<R extends Result> {
    /** Receives the result of a call. */
    public interface Callback<R extends Result> {
        void onResult(R result);
    }

    private final CountDownLatch latch = new CountDownLatch(1);
    private R result;
    private Callback<? super R> callback;

    /** Sets the result once; later calls are ignored. */
    public void setResult(R r) {
        Callback<? super R> c;
        synchronized (this) {
            if (result != null) return;
            result = r;
            c = callback;
        }
        latch.countDown();
        if (c != null) c.onResult(r);
    }

    public void setResultCallback(Callback<? super R> c) {
        R r;
        synchronized (this) {
            callback = c;
            r = result;
        }
        if (r != null) c.onResult(r);
    }

    public synchronized boolean isReady() {
        return result != null;
    }

    /** Waits for the result; returns null if none came within the time. */
    public R await(long time, TimeUnit unit) {
        try {
            latch.await(time, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            return result;
        }
    }
}
