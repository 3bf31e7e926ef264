/*
 * A generic inclusive range over comparable values; the nested helpers test whether a value lies
 * in the range and whether the range is empty.
 */
package unnamed;

public interface ClosedRange<T extends Comparable<? super T>> {
    T getEndInclusive();

    T getStart();

    public final class ClosedRangeHelpers {
        public static <T extends Comparable<? super T>> boolean contains(ClosedRange<T> closedRange, T value) {
            KotlinIntrinsics.checkParameterNotNull(value, "value");
            // Both bounds are inclusive: for start 3 and end 5, the values 3, 4 and 5 are
            // contained.
            return value.compareTo(closedRange.getStart()) >= 0 && value.compareTo(closedRange.getEndInclusive()) <= 0;
        }

        public static <T extends Comparable<? super T>> boolean isEmpty(ClosedRange<T> closedRange) {
            // A range counts as empty only when start is greater than end, so start 5 and end 3 is
            // empty, but start 5 and end 5 still holds one value.
            return closedRange.getStart().compareTo(closedRange.getEndInclusive()) > 0;
        }
    }
}
