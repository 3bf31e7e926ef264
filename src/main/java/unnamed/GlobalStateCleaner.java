package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears the state that pages keep while the self-stock page is in front: the page calls clear() when it
 * goes to the background, and each registered cleaner runs once then.
 * Not known: which state the original cleared; holders register their own cleaners.
 */
public class GlobalStateCleaner {
    private static final GlobalStateCleaner INSTANCE = new GlobalStateCleaner();
    private final List<Runnable> cleaners = new ArrayList<>();

    public static GlobalStateCleaner getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Runnable cleaner) {
        // Null and an already registered cleaner are ignored, so each one runs once per clear.
        if (cleaner != null && !cleaners.contains(cleaner)) {
            cleaners.add(cleaner);
        }
    }

    public void clear() {
        List<Runnable> list;
        synchronized (this) {
            // Runs on a copy outside the lock, so a cleaner may register another without a
            // concurrent modification; cleaners stay registered after clear.
            list = new ArrayList<>(cleaners);
        }
        for (Runnable r : list) {
            r.run();
        }
    }
}
