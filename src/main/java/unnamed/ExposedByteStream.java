/*
 * A ByteArrayOutputStream whose getBuffer returns the internal array itself, which may be longer
 * than size().
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteStream extends ByteArrayOutputStream {
    public ExposedByteStream(int i) {
        super(i);
    }

    public final byte[] getBuffer() {
        byte[] buf = this.buf;
        KotlinIntrinsics.checkValueNotNull(buf, "buf");
        return buf;
    }
}
