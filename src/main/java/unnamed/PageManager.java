/*
 * Pulls a positive page id out of an incoming intent's URI or the stored install-referrer text,
 * and opens that page through the action executor; the shared instance holds no state.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evtanix.app.event.param.EQGotoParam;

/**
 * Jumps into the app from outside: a URL with a "pageid" parameter (for example
 * "amihexin://command//=gotopage//&pageid//=2602") opens that page.
 */
public final class PageManager {
    private static final PageManager INSTANCE = new PageManager();

    public static PageManager getInstance() { return INSTANCE; }

    /** The page id the URL asks for, -1 when it names none. */
    public static int parsePageId(String url) {
        if (url == null) {
            return -1;
        }
        // Example: "pageid=15", "pageid//=15" and "pageid//=//15" all give 15, because the // on
        // either side of = is optional.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("pageid(?://)?=(?://)?(\\d+)").matcher(url);
        if (!m.find()) {
            return -1;
        }
        try {
            // A run of digits too long for an int throws here and gives -1.
            return Integer.parseInt(m.group(1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public boolean isSchemeJump(Intent intent, int type) {
        Uri data = intent == null ? null : intent.getData();
        // type is not consulted, and a page id of 0 does not count as a jump.
        return data != null && parsePageId(data.toString()) > 0;
    }

    public void handleSchemeJump(Intent intent, Activity activity, int type) {
        Uri data = intent == null ? null : intent.getData();
        int pageId = data == null ? -1 : parsePageId(data.toString());
        if (pageId > 0) {
            ActionRequest request = new ActionRequest(1, pageId);
            // The full URI goes along as the page's goto parameter.
            request.setParam(new EQGotoParam(19, data.toString()));
            ActionExecutor.execute(request);
        }
    }

    /** A jump kept from the install referrer on first launch ("backwash" info naming a page). */
    public void handleDownloadBackwash() {
        String info = BackwashStore.getInstance().getBackwashInfo();
        int pageId = parsePageId(info);
        if (pageId > 0) {
            // The stored info is cleared only when it named a page, and before the jump, so the
            // page opens once.
            BackwashStore.getInstance().clear();
            ActionExecutor.execute(new ActionRequest(1, pageId));
        }
    }
}
