package unnamed;

import java.util.List;

/**
 * Names of K-line technical indicators by id. Not known: the name table (short and full names)
 * is not in the code, so an id's name is the id itself until a table is added.
 */
public final class TechNameUtil {
    private TechNameUtil() {
    }

    /** One name per id, in order; {@code full} asks for the long names. */
    public static String[] getTechNames(List<Integer> techIds, boolean full) {
        // A null list gives an empty array, not null.
        if (techIds == null) {
            return new String[0];
        }
        String[] names = new String[techIds.size()];
        for (int i = 0; i < names.length; i++) {
            Integer id = techIds.get(i);
            // A null id gives an empty name: [7101, null] gives ["7101", ""], whatever full says.
            names[i] = id == null ? "" : String.valueOf(id);
        }
        return names;
    }

    public static String[] getNames(List<Integer> techIds, boolean full) {
        return getTechNames(techIds, full);
    }
}
