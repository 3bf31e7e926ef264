package unnamed;

import java.io.FilterInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the native module's records: 4-byte ints in little-endian order (the native side's byte
 * order is assumed: the tree does not show it).
 */
public class DataReader extends FilterInputStream {
    public DataReader(InputStream in) {
        super(in);
    }

    public int readInt() throws IOException {
        int b0 = read(), b1 = read(), b2 = read(), b3 = read();
        // read() gives -1 at end of stream, so any negative value means fewer than four bytes were
        // left.
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new EOFException();
        }
        // Lowest byte first: bytes 01 00 00 00 give 1, and 00 01 00 00 give 256.
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }
}
