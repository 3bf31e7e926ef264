// Stand-in for the HTTP client library's response (not served by any registry): what one
// exchange returned, filled in by the engine that ran it.
package lib.http.client.core.api.response;

import java.io.InputStream;
import java.util.Map;

public class HttpResponse2 {
    public enum ErrorType { SUCC_TYPE, ERR_TYPE_SERVER, ERR_TYPE_TIMEOUT, ERR_TYPE_NETWORK }

    private final Object request;
    private final long start = System.currentTimeMillis();
    private long end;
    private ErrorType errorType = ErrorType.ERR_TYPE_NETWORK;
    private int statusCode = -1;
    private long contentLength = -1;
    private long headerLength;
    private byte[] data;
    private InputStream inputStream;
    private Map<String, String> headers;

    public HttpResponse2(Object request) { this.request = request; }

    public void markEnd() { end = System.currentTimeMillis(); }
    public ErrorType getErrorType() { return errorType; }
    public void setErrorType(ErrorType errorType) { this.errorType = errorType; }
    /** The HTTP status for a server error, else the error type's ordinal as a negative code. */
    public int getErrorCode() { return errorType == ErrorType.ERR_TYPE_SERVER ? statusCode : -errorType.ordinal(); }
    public boolean isSuccessful() { return errorType == ErrorType.SUCC_TYPE; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public long getContentLength() { return contentLength; }
    public void setContentLength(long contentLength) { this.contentLength = contentLength; }
    public void setHeaderLength(long headerLength) { this.headerLength = headerLength; }
    public void setData(byte[] data) { this.data = data; }
    public InputStream getInputStream() { return inputStream; }
    public void setInputStream(InputStream inputStream) { this.inputStream = inputStream; }
    public Map<String, String> headers() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    /** Headers as the engine parses them, name and value pairs in order; a repeated name keeps its last value. */
    public void setHeaders(app.http.pair.NameValuePair[] pairs) {
        Map<String, String> map = new java.util.LinkedHashMap<>();
        for (app.http.pair.NameValuePair p : pairs) {
            map.put(p.getName(), p.getValue());
        }
        this.headers = map;
    }
}
