// Stand-in for the net library's response (not served by any registry): a status with headers and
// body, or an error when no status came back.
package netlib.http.core.base.client.response;

import netlib.http.core.base.client.header.HeaderPair;

public class HttpResponse {
    public static class ResponseError {
        private final int code;
        private final String info;

        public ResponseError(int code, String info) {
            this.code = code;
            this.info = info;
        }

        public int getCode() { return code; }
        public String getInfo() { return info; }
    }

    private final int statusCode;
    private final HeaderPair[] headers;
    private final byte[] body;
    private final ResponseError error;

    public HttpResponse(int statusCode, HeaderPair[] headers, byte[] body) {
        this(statusCode, headers, body, null);
    }

    public HttpResponse(ResponseError error) {
        this(0, null, null, error);
    }

    private HttpResponse(int statusCode, HeaderPair[] headers, byte[] body, ResponseError error) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.error = error;
    }

    public int getStatusCode() { return statusCode; }
    public HeaderPair[] getHeaders() { return headers; }
    public byte[] getBody() { return body; }
    public ResponseError getError() { return error; }
}
