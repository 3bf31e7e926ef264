package com.evtanix.liveeventbus;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * A process-wide event bus of named channels. Each channel is a LiveData, so lifecycle observers
 * stop receiving once their owner is destroyed, and a new observer gets the last posted event.
 */
public final class LiveEventBus {
    /**
     * The plain map is guarded by the synchronized get. Channels are never removed, so each key
     * lasts for the life of the process.
     */
    private static final Map<String, Observable<?>> CHANNELS = new HashMap<>();

    private LiveEventBus() {
    }

    /** The channel named {@code key}, created on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key) {
        Observable<?> channel = CHANNELS.get(key);
        if (channel == null) {
            // T is not recorded; the key alone picks the channel, so every user of a key must
            // agree on its payload type.
            channel = new Observable<T>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    /** One channel: observe, observeForever and removeObserver come from LiveData. */
    public static class Observable<T> extends MutableLiveData<T> {
        /** Delivers the event at once on the main thread, otherwise posts it there. */
        public void post(T value) {
            // setValue may only be called on the main thread. postValue coalesces, so several
            // posts before the main thread runs deliver only the last value.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                postValue(value);
            }
        }
    }
}
