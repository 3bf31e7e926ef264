package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.app.event.param.EQParam;

/**
 * Work of the no-account trade page (WeituoNoAccountPage). Results go back to the page as messages
 * on its handler: 2 = mobile-bind dialog, 3 = dialog (obj String[]{title, content}), 4 = open page arg1.
 * Not known from the callers: when the mobile-bind dialog (2) is due; nothing here sends it.
 */
public class NoAccountPageController {
    private final Handler handler;
    private EQParam param;

    public NoAccountPageController(Handler handler) {
        this.handler = handler;
    }

    /** Whether the user has any saved trade account. */
    public boolean hasAccount() {
        return !AccountInfoRegistry.getInstance().getAccounts().isEmpty();
    }

    public void gotoMoniTrade() {
        // Message 4 with arg1 set to the simulated-trade frame id tells the page to open that
        // frame.
        Message.obtain(handler, 4, MoniTradeManager.FRAME_MONI_TRADE, 0).sendToTarget();
    }

    public void parseRuntimeParam(EQParam param) {
        this.param = param;
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onRemove() {
        // A null token removes every pending message, so none reaches the page after removal.
        handler.removeCallbacksAndMessages(null);
        param = null;
    }
}
