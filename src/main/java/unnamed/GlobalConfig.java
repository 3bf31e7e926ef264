package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The app's global configuration; its string table holds configured strings by id (e.g. "101", the line separator of menu titles). */
public final class GlobalConfig {
    /** Configured strings by id. */
    public static final class StringTable {
        private final Map<String, String> strings = new HashMap<>();

        /**
         * Locked on the table; an id that is not in it gives null.
         */
        public synchronized String getString(String id) {
            return strings.get(id);
        }
    }

    /**
     * Created when the class loads, one per process.
     */
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private final StringTable stringTable = new StringTable();

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public StringTable getStringTable() {
        return stringTable;
    }
}
