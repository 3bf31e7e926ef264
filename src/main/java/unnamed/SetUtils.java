/*
 * Copies a collection into an insertion-ordered set, dropping duplicates, and wraps it read-only;
 * later changes to the source are not seen.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetUtils {
    public static <T> Set<T> unmodifiableCopy(Collection<T> collection) {
        return Collections.unmodifiableSet(new LinkedHashSet(collection));
    }
}
