/*
 * Static helpers over Iterable and List. Each makes one pass over its input, except filterNotNull,
 * which may make two. max, min and filterNotNull skip null elements, distinct keeps the first
 * occurrence of each value, and sortWith and reorder change the caller's list in place. distinct
 * and filterNotNull return a new ArrayList, while asList returns a view backed by the given array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;

/** Small collection helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /** The largest element, or null for an empty iterable. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Comparable> T max(Iterable<T> items) {
        T best = null;
        for (T t : items) {
            // Null elements are skipped, so an iterable of only nulls also gives null. On ties the
            // first maximum is kept, because only a strictly greater element replaces it.
            if (t != null && (best == null || t.compareTo(best) > 0)) {
                best = t;
            }
        }
        return best;
    }

    /** The smallest element, or null for an empty iterable. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Comparable> T min(Iterable<T> items) {
        T best = null;
        for (T t : items) {
            // Mirrors max with the comparison reversed: the first of equal smallest elements wins.
            if (t != null && (best == null || t.compareTo(best) < 0)) {
                best = t;
            }
        }
        return best;
    }

    /** The elements without repeats, in their first order. */
    public static <T> List<T> distinct(Iterable<T> items) {
        // LinkedHashSet keeps first-seen order and compares by equals/hashCode; a single null is
        // kept like any other value.
        LinkedHashSet<T> set = new LinkedHashSet<>();
        for (T t : items) {
            set.add(t);
        }
        return new ArrayList<>(set);
    }

    /** The first element; NoSuchElementException when empty. */
    public static <T> T first(Iterable<T> items) {
        Iterator<T> it = items.iterator();
        // A null first element is returned as is; only an empty iterable throws.
        if (!it.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return it.next();
    }

    @SuppressWarnings("unchecked")
    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        // Lists of size 0 or 1 are never passed to the sort. Collections.sort is stable, so equal
        // elements keep their relative order.
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    /** Takes the null elements out of the list (in place) and returns it. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> filterNotNull(Iterable<T> items) {
        // For a Collection the nulls are removed from the caller's own object. This throws
        // UnsupportedOperationException if that collection does not support removal and holds a
        // null.
        if (items instanceof Collection) {
            ((Collection<T>) items).removeAll(Collections.singleton(null));
        }
        // The result is always a new ArrayList filled by this second pass; for an iterable that is
        // not a Collection, this pass alone drops the nulls.
        List<T> out = new ArrayList<>();
        for (T t : items) {
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    /** The size of a collection, else the default (for sizing a new list). */
    public static int collectionSizeOrDefault(Iterable<?> items, int def) {
        // Any Collection reports its real size, even 0; only other iterables get def.
        return items instanceof Collection ? ((Collection<?>) items).size() : def;
    }

    public static int lastIndex(List<?> list) {
        // Gives -1 for an empty list.
        return list.size() - 1;
    }

    /** The array as a fixed-size list, in its order (AddCSDCPage's space positions). */
    public static <T> List<T> asList(T[] items) {
        // Writes through set reach the array; add and remove throw.
        return Arrays.asList(items);
    }

    /**
     * Reverses the list in place. The rule of the only caller (StockWarningCheckPage, a handed-in
     * warning list) is not shown; reversing is the one in-place reorder of the other helpers' kind
     * that needs neither a comparator nor Comparable elements.
     */
    public static <T> void reorder(List<T> list) {
        Collections.reverse(list);
    }
}
