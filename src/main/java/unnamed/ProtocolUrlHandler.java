package unnamed;

import android.text.TextUtils;

/**
 * Opens a push whose protocol is a web address (http or https) in the browser page. Any other
 * protocol (the JSON page protocol) is left to the caller: false.
 */
public final class ProtocolUrlHandler {
    private ProtocolUrlHandler() {
    }

    public static boolean handle(String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return false;
        }
        String p = protocol.trim();
        if (!p.startsWith("http://") && !p.startsWith("https://")) {
            return false;
        }
        UrlUtils.openUrl(p, null, null);
        return true;
    }
}
