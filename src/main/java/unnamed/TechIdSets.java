package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * The technique ids each badge or icon of the technique settings list applies to (Level-2, radio-wave, cloud
 * parameter and AI techniques; ids that cannot be deleted; ids whose setting icon shows an introduction). The id
 * lists are not in the program, so every set is empty until they are known: rows then take the plain look.
 */
public final class TechIdSets {
    /**
     * Collections.emptySet is immutable and these fields are final, so calling add throws
     * UnsupportedOperationException. Ids can only be listed here in the code.
     */
    public static final Set<Integer> level2Ids = Collections.emptySet();
    public static final Set<Integer> radioIds = Collections.emptySet();
    public static final Set<Integer> cloudParamIds = Collections.emptySet();
    public static final Set<Integer> aiIds = Collections.emptySet();
    public static final Set<Integer> hiddenDeleteIds = Collections.emptySet();
    public static final Set<Integer> settingInfoIds = Collections.emptySet();

    private TechIdSets() {
    }
}
