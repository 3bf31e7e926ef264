package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Remembers which roll data have finished rolling, so the same values do not roll again. */
public final class RollAnimHelper {
    private static final RollAnimHelper INSTANCE = new RollAnimHelper();
    /**
     * Weak keys: a RollData drops out of the set once nothing else holds it. RollData keeps
     * Object's equals, so membership is by instance.
     */
    private final Set<RollData> rolled = Collections.newSetFromMap(new WeakHashMap<>());

    private RollAnimHelper() {
    }

    public static RollAnimHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A null is ignored. The method is synchronized because WeakHashMap has no locking of its own.
     */
    public synchronized void saveRollData(RollData data) {
        if (data != null) {
            rolled.add(data);
        }
    }
}
