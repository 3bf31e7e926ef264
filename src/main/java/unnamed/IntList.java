/*
 * Stores ints in an array that doubles when full, with size counting only the used slots.
 */
package unnamed;

import java.util.Arrays;

/** A growing list of ints. */
public class IntList {
    private int[] values;
    private int size;

    public IntList(int capacity) {
        // At least four slots, so doubling never starts from zero. For example, new IntList(0)
        // holds 4, and the fifth add grows it to 8.
        values = new int[Math.max(capacity, 4)];
    }

    public void add(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public int get(int index) {
        // Checked against size, not the array length, so spare slots are never read.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return values[index];
    }

    public int indexOf(int value) {
        // The first match wins, and -1 means the value is absent.
        for (int i = 0; i < size; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public int size() {
        return size;
    }
}
