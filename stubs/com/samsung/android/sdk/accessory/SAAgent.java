// Stand-in for the Samsung Accessory SDK (not served by any registry). The accessory (a watch) is a
// device that is not rebuilt: the service that offers a connection to the accessory. With no
// accessory, no peer is found and no connection is made.
package com.samsung.android.sdk.accessory;

import android.app.Service;

public abstract class SAAgent extends Service {
    private final String name;
    private final Class<? extends SASocket> socketClass;

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.name = name;
        this.socketClass = socketClass;
    }

    protected abstract void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result);

    protected void onServiceConnectionResponse(SASocket socket, int result) {
    }

    protected void onError(String errorMessage, int errorCode) {
    }
}
