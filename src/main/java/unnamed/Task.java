/*
 * Base for HTTP requests whose subclasses turn the response headers and raw body bytes into a
 * typed Result. Parsing may throw any exception.
 */
package unnamed;

import com.telnevio.liveaddons.http.Headers;
import com.telnevio.liveaddons.http.request.RequestMethod;

public abstract class Task<Result> extends HttpRequestBase<Task>
{
    public Task(final String requestUrl, final RequestMethod method, final RequestOptions options)
    {
        super(requestUrl, method, options);
    }

    public abstract Result parseResponse(final Headers headers, final byte[] rawData) throws Exception;
}
