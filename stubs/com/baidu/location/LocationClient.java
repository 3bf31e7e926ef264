// Stand-in for the Baidu location SDK's client (not served by Maven Central). This machine has no
// position source: a started client answers each request with no fix (a null location), on the
// main thread, which the callers treat as "location unknown".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final CopyOnWriteArrayList<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) { this.context = context; }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public LocationClientOption getLocOption() { return option; }

    public boolean isStarted() { return started; }

    public void start() {
        if (started) return;
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public int requestLocation() {
        if (!started) return 1;
        handler.post(() -> {
            if (!started) return;
            for (BDLocationListener l : listeners) l.onReceiveLocation(null);
        });
        return 0;
    }
}
