/*
 * Sends a fixed byte array as an OkHttp body. Null content becomes an empty array, so
 * contentLength is 0 and writeTo writes nothing.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** A request body of raw bytes, with the given content type or none. */
public class RawRequestBody extends RequestBody {
    public final MediaType contentType;
    public final byte[] content;

    public RawRequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content == null ? new byte[0] : content;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // An exact length lets OkHttp send a Content-Length header instead of a chunked body.
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content);
    }
}
