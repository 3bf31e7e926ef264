// Stand-in for the net library's response callbacks (not served by any registry).
package netlib.http.core.base.client.request;

import netlib.http.core.base.client.response.HttpResponse;

public interface ResponseCallbacks {
    interface OnResponseListener {
        void onResponse(HttpResponse response);
    }
}
