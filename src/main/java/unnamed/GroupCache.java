package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The dynamic stock groups of a user who is not logged in. */
public final class GroupCache {
    /**
     * There is one list for the whole process, which every caller adds to and reads directly.
     */
    public static final List<StockGroup> groups = new ArrayList<>();

    private GroupCache() {
    }
}
