package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.evtanix.plat.android.HexinApplication;

import java.io.IOException;

/** Answers a web page's request for the bridge script with the copy in the app's assets. */
public final class JsBridgeResourceLoader {
    public static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge.js";

    private JsBridgeResourceLoader() {
    }

    /** The bridge script when url asks for it (by file name), else null. */
    public static WebResourceResponse load(String url) {
        if (url == null) {
            return null;
        }
        // Only the last path segment is compared, so the script is served for any host or
        // directory whose url ends in that file name.
        String path = Uri.parse(url).getLastPathSegment();
        if (!BRIDGE_SCRIPT.equals(path)) {
            return null;
        }
        // Without an application context there are no assets; null lets the WebView load the url
        // itself.
        Context context = HexinApplication.getInstance();
        if (context == null) {
            return null;
        }
        try {
            return new WebResourceResponse("application/javascript", "UTF-8", context.getAssets().open(BRIDGE_SCRIPT));
        } catch (IOException e) {
            Logger2.printStackTrace(e);
            return null;
        }
    }

    /**
     * Same as load.
     */
    public static WebResourceResponse loadBridgeScript(String url) {
        return load(url);
    }
}
