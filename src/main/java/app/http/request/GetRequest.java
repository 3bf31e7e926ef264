/*
 * Request type that adds nothing to the shared request state but its type.
 */
package app.http.request;

public class GetRequest extends AbstractRequest {

    public GetRequest(String url) {
        super(url);
    }
}
