package unnamed;

import org.apache.http.HttpResponse;

/** Result of an {@link HttpClient} request, on the client's worker thread. */
public interface HttpCallback {
    /** The status line, headers and body of any answer (also an error status). */
    void onResponse(HttpResponse response);

    /** A 2xx answer: its body, content type and charset (null when the server gave none). */
    void onSuccess(byte[] data, String contentType, String charset);

    /** The request failed; tag is the {@link HttpRequest}. */
    void onError(Object tag, String message);

    /** Connecting or reading took longer than the request's time-out; tag is the {@link HttpRequest}. */
    void onTimeout(Object tag, String message);
}
