package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the values that a DataOutputBuffer wrote. */
public class DataInputBuffer extends DataInputStream {
    public DataInputBuffer(InputStream in) {
        super(in);
    }

    /** A length, then that many bytes; a length of -1 stands for null. */
    public byte[] readByteArray() throws IOException {
        int length = readInt();
        // Any negative length, not only -1, reads as null.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        // readFully throws EOFException when fewer than length bytes remain.
        readFully(bytes);
        return bytes;
    }
}
