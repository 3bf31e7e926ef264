/*
 * Describes a closeable HTTP connection that exposes its response code, an output stream, headers
 * mapped to lists of values, and an input stream opened from a status code and Headers.
 */
package unnamed;

import com.telnevio.liveaddons.http.Headers;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public interface HttpStream extends Closeable {

    int getResponseCode() throws IOException;

    InputStream openStream(int code, Headers headers) throws IOException;

    OutputStream getOutputStream() throws IOException;

    Map<String, List<String>> getHeaders();
}
