package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's foreground state: the pages that want to know when the app exits register with it (AppController.exit tells them). */
public final class ForegroundManager {
    private static final State STATE = new State();

    private ForegroundManager() {
    }

    public static ForegroundState getState() {
        return STATE;
    }

    /**
     * The list is copy-on-write, so a page can remove itself inside onAppExit without breaking
     * this loop.
     */
    public static void onAppExit() {
        for (PageCallbacks callbacks : STATE.callbacks) {
            callbacks.onAppExit();
        }
    }

    private static final class State implements ForegroundState, ForegroundListener {
        /**
         * Matched by equals; addListener drops null and repeats.
         */
        private final List<PageCallbacks> callbacks = new CopyOnWriteArrayList<>();

        @Override
        public void addListener(PageCallbacks listener) {
            if (listener != null && !callbacks.contains(listener)) {
                callbacks.add(listener);
            }
        }

        @Override
        public void removeListener(PageCallbacks listener) {
            callbacks.remove(listener);
        }
    }
}
