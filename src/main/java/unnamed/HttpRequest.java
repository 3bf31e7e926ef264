package unnamed;

import java.util.HashMap;
import java.util.Map;

/** One HTTP request for {@link HttpClient}: url, method (0 GET, 1 POST), form parameters and time-outs (ms). */
public class HttpRequest {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public String url;
    /**
     * Defaults to GET; only 0 and 1 have named constants.
     */
    public int method = METHOD_GET;
    public Map<String, String> params = new HashMap<>();
    /**
     * Milliseconds: 15000 is 15 seconds, applied to connecting and to reading alike.
     */
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    /** Set by callers that want the app's common parameters; which ones they are is not known here. */
    public boolean appendCommonParams;
    /** Set by callers before sending. */
    public boolean enabled = true;

    public HttpRequest(String url) {
        this.url = url;
    }
}
