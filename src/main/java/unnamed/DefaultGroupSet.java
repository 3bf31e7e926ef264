package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A set of dynamic stock groups the user can import in one step (the sliding menu's "import the default
 * groups"): each entry is a name and the query that defines the group.
 * Not known: the original default groups (their names and queries) are not in the code, so DEFAULT starts
 * empty; whoever has them (a server config) fills it with {@link #setEntries}.
 */
public final class DefaultGroupSet {
    /** One group of a set. */
    public static final class Entry {
        public final String name;
        public final String query;
        public final String queryId;

        public Entry(String name, String query, String queryId) {
            this.name = name;
            this.query = query;
            this.queryId = queryId;
        }
    }

    public static final DefaultGroupSet DEFAULT = new DefaultGroupSet();

    private final List<Entry> entries = new ArrayList<>();

    /**
     * Replaces the whole set, and null empties it. The entries are copied in, so later changes to
     * the caller's list do not show here.
     */
    public synchronized void setEntries(List<Entry> list) {
        entries.clear();
        if (list != null) {
            entries.addAll(list);
        }
    }

    /**
     * A snapshot: the read-only copy does not change when setEntries runs later.
     */
    public synchronized List<Entry> getEntries() {
        return Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public synchronized boolean isEmpty() {
        return entries.isEmpty();
    }
}
