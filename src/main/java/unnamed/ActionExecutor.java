package unnamed;

import android.os.Handler;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Carries out a UI action: a page request goes to the main window's handler (message 8), which
 * has the main controller open the page on the UI thread; a back action closes pages there, an exit action its frame.
 */
public final class ActionExecutor {
    /**
     * Must equal the message code the main window's handler checks; any other value would not open
     * the page.
     */
    public static final int MSG_EXECUTE_ACTION = 8;

    private ActionExecutor() {
    }

    public static void execute(Action2 action) {
        UiManager ui = MiddlewareProxy.getUiManager();
        // With any other UiManager, or none, the action is dropped without a trace.
        if (ui instanceof MainController) {
            MainController main = (MainController) ui;
            Handler handler = main.getHandler();
            // A missing handler drops the action; it is not queued for later.
            if (handler == null) {
                return;
            }
            // Actions of any other type are not run.
            if (action instanceof ActionRequest) {
                handler.obtainMessage(MSG_EXECUTE_ACTION, action).sendToTarget();
            } else if (action instanceof BackAction) {
                // leaves getBackCount() pages, stopping at the tab's first page
                int count = ((BackAction) action).getBackCount();
                // The count is read now, and the pages are left later on the handler's thread. A
                // count of 0 or less leaves none.
                handler.post(() -> {
                    for (int i = 0; i < count; i++) {
                        if (!main.goBack()) {
                            break;
                        }
                    }
                });
            } else if (action instanceof ExitAction) {
                // leaves the frame (page jump type 7509) when it is the current page
                int frameId = ((ExitAction) action).getFrameId();
                handler.post(() -> {
                    BasePage page = main.getCurrentPage();
                    // A match on either the frame id or the page id closes the page; otherwise
                    // nothing happens.
                    if (page != null && (page.getFrameId() == frameId || page.getPageId() == frameId)) {
                        main.goBack();
                    }
                });
            }
        }
    }
}
