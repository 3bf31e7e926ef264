// Stand-in for the net library's request (not served by any registry): what to send and who hears
// the answer.
package netlib.http.core.base.client.request;

import netlib.http.core.base.client.header.HeaderPair;

import java.util.ArrayList;
import java.util.List;

public class HttpRequest {
    private final String url;
    private final String method;
    private final byte[] body;
    private final List<HeaderPair> headers = new ArrayList<>();
    private ResponseCallbacks.OnResponseListener onResponseListener;

    public HttpRequest(String url, String method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public String getUrl() { return url; }
    public String getMethod() { return method; }
    public byte[] getBody() { return body; }
    public void addHeader(String name, String value) { headers.add(new HeaderPair(name, value)); }
    public List<HeaderPair> getHeaders() { return headers; }
    public ResponseCallbacks.OnResponseListener getOnResponseListener() { return onResponseListener; }
    public void setOnResponseListener(ResponseCallbacks.OnResponseListener l) { onResponseListener = l; }
}
