package unnamed;

/** Array helpers. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The last index of the array, -1 for an empty or null one. */
    public static int lastIndex(float[] array) {
        // e.g. length 5 gives 4, and length 0 gives -1.
        return array == null ? -1 : array.length - 1;
    }
}
