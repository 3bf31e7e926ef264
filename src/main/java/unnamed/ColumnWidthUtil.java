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
}
