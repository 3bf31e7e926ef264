/*
 * Holds a tagged value as a raw byte array: it fills the array from a DataInputBuffer, writes it
 * back to a DataOutputBuffer, and shows it as ByteFormatter output inside angle brackets.
 */
package unnamed;

import java.io.IOException;

public class ByteArrayValue extends ValueBase {

    public byte[] bytes;

    public ByteArrayValue(int tag) {
        super(tag);
    }

    @Override
    public void readValue(DataInputBuffer input) throws IOException {
        this.bytes = input.readByteArray();
    }

    @Override
    public void writeValue(DataOutputBuffer output) {
        output.writeByteArray(this.bytes);
    }

    @Override
    public String valueToString() {
        return "<" + ByteFormatter.format(this.bytes) + ">";
    }
}
