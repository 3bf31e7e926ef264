package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Collects written values in memory, for a DataInputBuffer to read back. */
public class DataOutputBuffer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /** Writes the length (-1 for null), then the bytes. */
    public void writeByteArray(byte[] value) {
        try {
            // -1 marks null, matching DataInputBuffer.readByteArray.
            out.writeInt(value == null ? -1 : value.length);
            if (value != null) {
                out.write(value);
            }
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream doesn't fail in practice; wrapping spares callers
            // a checked IOException.
            throw new UncheckedIOException(e);
        }
    }

    public byte[] toByteArray() {
        // No flush is needed: DataOutputStream writes straight through, so bytes already holds
        // everything written.
        return bytes.toByteArray();
    }
}
