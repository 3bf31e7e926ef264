/*
 * Logs a statistics event for the module, then sends an action that opens the feedback page in the
 * in-app browser frame. The event is logged before the browser action is sent.
 */
package unnamed;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

/** Opens the feedback web page for a module, recording the module's statistics key and seat. */
public final class FeedbackHelper {
    private static final int BROWSER_FRAME = 2804;

    private FeedbackHelper() {
    }

    public static void report(String title, String module, String cbasKey, String seat) {
        StatParam statParam = new StatParam(String.valueOf(BROWSER_FRAME));
        statParam.setSeatName(seat);
        // The event name joins key and module with a dot, so key "kb" and module "quote" give
        // "kb.quote". The frame id goes in as text.
        StatisticsUtil.logStat(cbasKey + "." + module, statParam);
        String url = ResourceManager.getInstance().getString(R.string.feedback_submit_detail_url);
        ActionRequest action = new ActionRequest(1, BROWSER_FRAME, false);
        action.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no")));
        MiddlewareProxy.executorAction(action);
    }
}
