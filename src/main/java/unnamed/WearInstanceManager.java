package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The instance ids of the quote requests made for the floating window, so the channel can carry them all. */
public class WearInstanceManager {
    private static final WearInstanceManager INSTANCE = new WearInstanceManager();
    private final List<Integer> ids = new ArrayList<>();

    public static WearInstanceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setInstanceId(int instanceId) {
        // Negative ids are skipped, 0 is kept, and each id is held once in first-added order.
        if (instanceId >= 0 && !ids.contains(instanceId)) {
            ids.add(instanceId);
        }
    }

    public synchronized int[] getInstanceIds() {
        // Returns a copy; ids are never removed once added.
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }
}
