/*
 * Shows queued dialogs one at a time through one shared instance: show takes the oldest, and its
 * dismissal shows the next until none remain.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

/** Shows the queued guide dialogs one after another. */
public final class GuideDialogManager {
    private static final GuideDialogManager INSTANCE = new GuideDialogManager();
    private final Deque<android.app.Dialog> queue = new ArrayDeque<>();

    public static GuideDialogManager getInstance() { return INSTANCE; }

    public synchronized void add(android.app.Dialog dialog) { queue.add(dialog); }

    public synchronized void show() {
        final android.app.Dialog dialog = queue.poll();
        if (dialog != null) {
            // Replaces any dismiss listener the dialog already had.
            dialog.setOnDismissListener(d -> show());
            dialog.show();
        }
    }
}
