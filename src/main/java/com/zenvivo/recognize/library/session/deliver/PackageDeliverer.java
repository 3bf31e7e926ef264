/*
 * Fans packages out, calling each registered listener on the thread that calls deliver.
 */
package com.zenvivo.recognize.library.session.deliver;

import com.zenvivo.recognize.library.callback.PackageData;
import com.zenvivo.recognize.library.callback.ResultListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each received package to every registered result listener, in registration order. */
public class PackageDeliverer {
    private final List<ResultListener> listeners = new CopyOnWriteArrayList<>();

    public void addResultListener(ResultListener listener) {
        // Null and repeated listeners are skipped, so a listener registered twice still hears each
        // package once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void deliver(PackageData pack) {
        // A throwing listener stops delivery to later ones.
        for (ResultListener listener : listeners) {
            listener.onResult(pack);
        }
    }
}
