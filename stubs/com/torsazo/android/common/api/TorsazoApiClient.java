package com.torsazo.android.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.torsazo.android.common.ConnectionResult;
import com.torsazo.android.common.internal.TorsazoApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the services framework's client (the framework is a device maker's service that no
 * registry serves): it holds one connection per added API, reports connection events to the
 * registered listeners, and runs calls on the connection of their API.
 */
public class TorsazoApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api<?>> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        public TorsazoApiClient build() {
            return new TorsazoApiClient(context, apis);
        }
    }

    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private final Map<Api.Key<?>, Api.Connection> connections = new LinkedHashMap<>();

    TorsazoApiClient(Context context, List<Api<?>> apis) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        ConnectionCallbacks toListeners = new ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                if (!isConnected()) return;
                for (ConnectionCallbacks c : new ArrayList<>(callbacks)) c.onConnected(bundle);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                for (ConnectionCallbacks c : new ArrayList<>(callbacks)) c.onConnectionSuspended(cause);
            }
        };
        OnConnectionFailedListener toFailedListeners = result -> {
            for (OnConnectionFailedListener l : new ArrayList<>(failedListeners)) l.onConnectionFailed(result);
        };
        for (Api<?> api : apis) {
            connections.put(api.getKey(), (Api.Connection) api.getBuilder().build(context, looper, toListeners, toFailedListeners));
        }
    }

    public void registerConnectionCallbacks(ConnectionCallbacks c) {
        callbacks.add(c);
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener l) {
        failedListeners.add(l);
    }

    public void connect() {
        for (Api.Connection c : connections.values()) c.connect();
    }

    public void disconnect() {
        for (Api.Connection c : connections.values()) c.disconnect();
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public boolean isConnected() {
        if (connections.isEmpty()) return false;
        for (Api.Connection c : connections.values()) {
            if (!c.isConnected()) return false;
        }
        return true;
    }

    /** Runs the call on its API's connection; without a connection it fails at once. */
    @SuppressWarnings("unchecked")
    public <R extends Result, A extends Api.Connection> PendingResult<R> setResult(TorsazoApi.ApiResult<R, A> call) {
        A connection = (A) connections.get(call.getKey());
        if (connection == null || !connection.isConnected()) {
            call.fail(new Status(Status.SERVICE_MISSING, "not connected"));
            return call;
        }
        try {
            call.execute(connection);
        } catch (RemoteException e) {
            call.fail(new Status(Status.SERVICE_MISSING, String.valueOf(e.getMessage())));
        }
        return call;
    }
}
