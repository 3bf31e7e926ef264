package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

/**
 * The customer-service entry of a web page: the page's entity names the service url, and the
 * title bar's "kefu" button opens it as a browser page (frame 2804, like the other web pages).
 */
public class KefuHelper {
    private static final int BROWSER_FRAME_ID = 2804;
    private String kefuUrl;
    /**
     * While set, openKefu does nothing. Only onForeground clears it.
     */
    private boolean inBackground;

    public void setKefuUrl(String url) {
        this.kefuUrl = url;
    }

    /** Opens the service page; nothing happens without a url or while the host is in the background. */
    public void openKefu(Context context) {
        if (TextUtils.isEmpty(kefuUrl) || inBackground) {
            return;
        }
        BrowserEntity entity = CommonBrowserLayout.createCommonBrowserEnity(context.getString(R.string.kefu), kefuUrl);
        ActionRequest request = new ActionRequest(1, BROWSER_FRAME_ID);
        request.setParam(new EQParam(19, entity));
        MiddlewareProxy.executorAction(request);
    }

    public void onForeground() {
        inBackground = false;
    }

    public void onBackground() {
        inBackground = true;
    }

    /** Forgets the url of the previous page. */
    public void release() {
        // Only the url goes; the help topic and the background state stay.
        kefuUrl = null;
    }

    /** The help topic of a trade page ("dlzj" login, "bdzj" binding, "yzzz" bank transfer). */
    private String helpType;

    /**
     * All three setters write the same field, so the last call wins.
     */
    public void setHelpType(String type) { helpType = type; }
    public void setPageType(String type) { helpType = type; }
    public void setType(String type) { helpType = type; }

    /**
     * Opens the service page on the page's help topic (its url with "type=" the topic). Where a trade
     * page's service url comes from is not shown: without one set nothing opens.
     */
    public void open(Context context) {
        String base = kefuUrl;
        if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(helpType)) {
            // The topic is joined with "?" or "&" as the url needs and is not encoded. Examples:
            // "a.html" gives "a.html?type=dlzj", and "a.html?x=1" gives "a.html?x=1&type=dlzj".
            kefuUrl = base + (base.contains("?") ? "&" : "?") + "type=" + helpType;
        }
        // openKefu reads the field, so the url with the topic is put there only for this call.
        openKefu(context);
        // The plain url comes back, so repeated opens do not pile up "type=" parameters.
        kefuUrl = base;
    }

    public void showHelp(Context context) { open(context); }
    public void showHelpDialog(Context context) { open(context); }
    public void onRemove() { release(); }
    public void destroy() { release(); }
}
