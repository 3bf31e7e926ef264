package unnamed;

import java.io.IOException;

/** A tagged value of a binary record: it reads and writes its own bytes and prints itself. */
public abstract class ValueBase {
    /**
     * Identifies the value in the record and is fixed at construction.
     */
    public final int tag;

    public ValueBase(int tag) {
        this.tag = tag;
    }

    /**
     * readValue must read the same byte layout that writeValue writes, or a value cannot
     * round-trip.
     */
    public abstract void readValue(DataInputBuffer input) throws IOException;

    public abstract void writeValue(DataOutputBuffer output);

    public abstract String valueToString();
}
