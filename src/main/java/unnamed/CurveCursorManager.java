package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the blocks of the detail page when the curve's cursor (the long-press cross) shows or hides. */
public class CurveCursorManager {
    /** A block that changes while the cursor is shown. */
    public interface CursorListener {
        void onCursorVisible(boolean visible);
    }

    /**
     * Static, so a listener stays until it is removed. Copy-on-write lets listeners add or remove
     * themselves during notifyCursorVisible.
     */
    private static final List<CursorListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addListener(CursorListener listener) {
        // Null and duplicate listeners are ignored, so each one is told once.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(CursorListener listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyCursorVisible(boolean visible) {
        for (CursorListener l : LISTENERS) {
            l.onCursorVisible(visible);
        }
    }
}
