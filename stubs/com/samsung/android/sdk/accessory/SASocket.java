// Stand-in for the Samsung Accessory SDK (not served by any registry). The accessory (a watch) is a
// device that is not rebuilt: a connection to the accessory. None is ever opened here, so sending
// fails as on a lost connection.
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {
    private final String name;
    private boolean connected;

    protected SASocket(String name) { this.name = name; }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);

    public void send(int channelId, byte[] data) throws IOException {
        if (!connected) throw new IOException(name + " is not connected");
    }

    public void close() { connected = false; }
}
