package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The stock search history in memory, newest first, at most 50 entries. */
public final class SearchLogStore {
    public static final SearchLogStore INSTANCE = new SearchLogStore();
    private static final int MAX = 50;
    private final List<SearchLogEntry> entries = new ArrayList<>();

    private SearchLogStore() {
    }

    public synchronized void add(SearchLogEntry entry) {
        entries.add(0, entry);
        while (entries.size() > MAX) {
            entries.remove(entries.size() - 1);
        }
    }

    public synchronized List<SearchLogEntry> getAll() {
        return new ArrayList<>(entries);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
