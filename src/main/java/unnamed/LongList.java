/*
 * Stores longs in order. get checks bounds itself, so a negative or too-large index gives -1
 * rather than throwing, and a stored -1 reads the same as a missing one.
 */
package unnamed;

import java.util.ArrayList;

/** A growing list of numbers; an index that holds no value reads as -1 ("not given"). */
public class LongList {
    private final ArrayList<Long> values = new ArrayList<>();

    /** Appends a value. */
    public void add(long value) {
        values.add(value);
    }

    /** The value at index, or -1 when there is none. */
    public long get(int index) {
        return index >= 0 && index < values.size() ? values.get(index) : -1L;
    }
}
