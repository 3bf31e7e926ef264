package unnamed;

import java.util.Collection;

/** Small collection helpers of the table and calendar widgets. */
public final class ColumnWidthUtil {
    private ColumnWidthUtil() {
    }

    /** Whether the collection holds an element equal to the value; false for a null collection. */
    public static <T> boolean contains(Collection<T> collection, T value) {
        return collection != null && collection.contains(value);
    }

    /**
     * A width array of {@code count} columns with {@code width} at {@code index} and -1 ("the view's
     * own width", as -1 means the default elsewhere in ItemTextData) in the others.
     */
    public static int[] buildColumnWidths(int width, int index, int count) {
        // Grows to hold index: width 120, index 3, count 2 gives [-1, -1, -1, 120]. A negative
        // index throws.
        int[] widths = new int[Math.max(count, index + 1)];
        java.util.Arrays.fill(widths, -1);
        widths[index] = width;
        return widths;
    }
}
