package com.torsazo.android.common.api;

/**
 * Stand-in for the services framework's API descriptor (the framework is an outside SDK that no
 * registry serves): an API is its client builder together with the key its clients are found by.
 */
public final class Api<T> {
    /** A connected client of a service. */
    public interface Connection {
        void connect();

        void disconnect();

        boolean isConnected();
    }

    /** Builds the clients of an API. */
    public interface Builder<T> {
        T build(android.content.Context context, android.os.Looper looper,
                TorsazoApiClient.ConnectionCallbacks callbacks, TorsazoApiClient.OnConnectionFailedListener failedListener);
    }

    /** Identifies the clients of one API. */
    public static final class Key<T> {
    }

    private final Builder<T> builder;
    private final Key<T> key;

    public Api(Builder<T> builder, Key<T> key) {
        this.builder = builder;
        this.key = key;
    }

    public Builder<T> getBuilder() {
        return builder;
    }

    public Key<T> getKey() {
        return key;
    }
}
