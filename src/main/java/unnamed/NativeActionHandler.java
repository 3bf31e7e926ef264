package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Runs a page's native action: an action url handed to the page (opened through the app's url
 * routing), or a jump to a page by id, now or on the page's next foreground.
 */
public class NativeActionHandler {
    private String action;
    /**
     * -1 means no jump type or page is set.
     */
    private int jumpType = -1;
    private int pageId = -1;

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /** Runs the pending action url once. */
    public void executeAction() {
        // Cleared before opening, so the url runs once even if opening it leads back here.
        String pending = action;
        action = null;
        if (!TextUtils.isEmpty(pending)) {
            UrlUtils.gotoComponent(pending, "", null);
        }
    }

    /** Opens the scan page (2052) for a caller type: NewQrCodeComponent maps 122/123 to the page it returns to. */
    public void executeAction(int type) {
        ActionRequest scan = new ActionRequest(1, 2052);
        scan.setParam(new com.evtanix.app.event.param.EQParam(type, null));
        MiddlewareProxy.executorAction(scan);
    }

    public void gotoPage(int pageId) {
        MiddlewareProxy.executorAction(new ActionRequest(1, pageId));
    }

    /** A jump set for the page (type 0) is made once the page is in front. */
    public void onForeground(Context context) {
        // Only a type-0 jump with a page set waits for the foreground; both are reset before the
        // jump, so it is made once.
        if (jumpType == 0 && pageId != -1) {
            int target = pageId;
            jumpType = -1;
            pageId = -1;
            gotoPage(target);
        }
    }

    /** The page went to the back: a jump set for it is made on the foreground, and nothing else is held, so nothing to do. */
    public void onBackground() {
    }
}
