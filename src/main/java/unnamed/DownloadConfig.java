package unnamed;

import lib.http.client.core.api.response.HttpResponse2;
import app.http.request.AbstractRequest;

/** The HTTP engine a DownloadTask fetches with. */
public interface DownloadConfig {
    /**
     * Forgets the cookies the engine keeps, if it keeps any.
     */
    void clearCookies();

    void release();

    /** Runs the request; the response carries the status, and the body as a stream for a GET. */
    HttpResponse2 execute2(AbstractRequest request);
}
