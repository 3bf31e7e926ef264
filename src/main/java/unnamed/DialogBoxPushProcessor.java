/*
 * Acts only on an intent whose ACCESS extra is DBQ. It then runs an action that opens the named
 * page.
 */
package unnamed;

import android.content.Intent;

/** Opens the page a dialog-box push named (intent extras "ACCESS" = "DBQ", "DBQ_PAGE_ID"). */
public final class DialogBoxPushProcessor {
    private static final DialogBoxPushProcessor INSTANCE = new DialogBoxPushProcessor();

    public static DialogBoxPushProcessor getInstance() { return INSTANCE; }

    public void process(Intent intent) {
        if (intent == null || !"DBQ".equals(intent.getStringExtra("ACCESS"))) {
            return;
        }
        int pageId = intent.getIntExtra("DBQ_PAGE_ID", -1);
        // The marker is removed before the id is checked, so the same intent is not handled twice,
        // even when it has no usable page.
        intent.removeExtra("ACCESS");
        // A missing id reads as -1, and any id of zero or less opens nothing.
        if (pageId > 0) {
            ActionExecutor.execute(new ActionRequest(1, pageId));
        }
    }
}
