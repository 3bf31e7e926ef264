/*
 * Request type with no body or extra fields beyond the shared request state.
 */
package app.http.request;

public class PlainRequest extends AbstractRequest {

    public PlainRequest(String url) {
        super(url);
    }
}
