package unnamed;

import android.os.Handler;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Carries out a UI action: a page request goes to the main window's handler (message 8), which
 * has the main controller open the page on the UI thread.
 */
public final class ActionExecutor {
    public static final int MSG_EXECUTE_ACTION = 8;

    private ActionExecutor() {
    }

    public static void execute(Action2 action) {
        if (!(action instanceof ActionRequest)) {
            return;
        }
        UiManager ui = MiddlewareProxy.getUiManager();
        if (ui instanceof MainController) {
            Handler handler = ((MainController) ui).getHandler();
            if (handler != null) {
                handler.obtainMessage(MSG_EXECUTE_ACTION, action).sendToTarget();
            }
        }
    }
}
