package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalvirex.mobile.account_pa.activity.MainActivity;

/**
 * The account-opening H5's JavaScript interface ("jsObj"): each call goes to the main page's public method of the
 * same name, on the UI thread. Not shown by the code: the H5's own call names; the page's method names stand for
 * them. isAppInstalled tells whether the broker's app (com.hundsun.winner.pazq) is on the device.
 */
public class JsBridge {
    public static final String PAZQ_PACKAGE = "com.hundsun.winner.pazq";
    private final Activity activity;
    private final MainActivity page;

    public JsBridge(Activity activity, MainActivity page, WebView webView) {
        this.activity = activity;
        this.page = page;
    }

    /**
     * Checks only the one fixed package name.
     */
    public static boolean isAppInstalled(Context context) {
        return FileUtils2.isAppInstalled(context, PAZQ_PACKAGE);
    }

    private void run(Runnable r) {
        // Bridge calls come in on a WebView background thread, so they are posted to the UI
        // thread; once the activity is finishing they are dropped so the page is not touched while
        // closing.
        if (!activity.isFinishing()) activity.runOnUiThread(r);
    }

    @JavascriptInterface
    public void startCamera(final String json) { run(() -> page.startCamera(json)); }

    @JavascriptInterface
    public void requestCameraPermission(final String json) { run(() -> page.requestCameraPermission(json)); }

    @JavascriptInterface
    public void requestDeviceInfo(final String json, final String callback) { run(() -> page.requestDeviceInfo(json, callback)); }

    @JavascriptInterface
    public void requestBasicPermissions() { run(page::requestBasicPermissions); }

    /**
     * Unlike the other calls this one is not posted: it runs on the calling thread, and also while
     * the activity is finishing.
     */
    @JavascriptInterface
    public void renderThemeColor(final String json) { page.renderThemeColor(json); }

    @JavascriptInterface
    public void openPazqApp(final String packageName) { run(() -> page.openPazqApp(packageName)); }
}
