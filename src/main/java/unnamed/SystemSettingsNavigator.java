package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a named system-settings target ("SYSTEM_SETTING") through a navigator.
 * Not known: the original's targets; a name opens the frame registered for it with register(name, frameId)
 * (through ActionsHelper.gotoFrame); an unregistered name opens nothing.
 */
public final class SystemSettingsNavigator {
    public static final SystemSettingsNavigator instance = new SystemSettingsNavigator();

    private final Navigator navigator = new Navigator();

    private SystemSettingsNavigator() {
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public static final class Navigator {
        private final Map<String, Integer> frames = new HashMap<>();

        /**
         * Registering a name again replaces its earlier frame.
         */
        public synchronized void register(String name, int frameId) {
            frames.put(name, frameId);
        }

        /**
         * Returns false for a name that was never registered. A null name is looked up like any
         * other key.
         */
        public boolean open(String name) {
            Integer frameId;
            // Only the lookup is locked, and gotoFrame runs outside the lock, so navigation does
            // not hold up register.
            synchronized (this) {
                frameId = frames.get(name);
            }
            if (frameId == null) {
                return false;
            }
            ActionsHelper.gotoFrame(frameId);
            return true;
        }
    }
}
