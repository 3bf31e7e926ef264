package unnamed;

import com.telnevio.liveaddons.http.request.RequestMethod;

/** An HTTP request: its url, method and options; T is the concrete request type. */
public abstract class HttpRequestBase<T> implements RegisteredCallback {
    /**
     * Fixed at construction: the url, method and options cannot be swapped once the request
     * exists.
     */
    public final String url;
    public final RequestMethod method;
    public final RequestOptions options;

    public HttpRequestBase(String url, RequestMethod method, RequestOptions options) {
        this.url = url;
        this.method = method;
        this.options = options;
    }
}
