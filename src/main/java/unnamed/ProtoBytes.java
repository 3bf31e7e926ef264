/*
 * Keeps serialized bytes behind defensive copies, and compares and hashes them by their content
 * rather than by identity.
 */
package unnamed;

import java.util.Arrays;

/** An immutable run of serialized message bytes. */
public final class ProtoBytes {
    private final byte[] bytes;

    public ProtoBytes(byte[] bytes) {
        // The clone detaches this value from the caller's array; a null argument throws
        // NullPointerException.
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtoBytes && Arrays.equals(bytes, ((ProtoBytes) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
