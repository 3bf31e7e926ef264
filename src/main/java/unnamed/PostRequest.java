package unnamed;

import java.nio.charset.StandardCharsets;

/** An {@link HttpClient2} request sent as POST, its parameters form-encoded in the body. */
public class PostRequest extends HttpClient2 {
    @Override
    protected String target() {
        // Posts to the url as it is; the parameters go in the body, not the query string.
        return url;
    }

    @Override
    public PostRequest setHandler(android.os.Handler handler) {
        return this;
    }

    /** Sends the request; the body of the reply, or null. */
    public String post() {
        return executeForString();
    }

    @Override
    protected byte[] body() {
        // Form-encoded parameters, sent as UTF-8 bytes.
        return encode(params).getBytes(StandardCharsets.UTF_8);
    }
}
