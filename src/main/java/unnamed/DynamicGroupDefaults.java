package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The dynamic (question-picked) groups a temporary user sees in the group list before logging in.
 * Not known: the built-in groups' names and queries are not in the code, so the list is empty and the
 * dynamic tab of a temporary user shows its empty row.
 */
public final class DynamicGroupDefaults {
    /**
     * This list is immutable. Callers must copy it before adding, since add throws
     * UnsupportedOperationException.
     */
    public static final List<StockGroup> DEFAULT_GROUPS = Collections.emptyList();

    private DynamicGroupDefaults() {
    }
}
