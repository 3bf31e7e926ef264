/*
 * Static helpers with no shared state beyond recommendQsCode: pixel and text measuring, view
 * sizing, keyboard and window flags, package and app-op checks, image saving, url building,
 * network kind, phone checks and number formatting. Many public methods are aliases that forward
 * to one implementation, such as dp2px, fitTextSize, measureView, isInstalled, openUrl,
 * formatLogUrl, isInternalUrl, isNetworkConnected or formatDecimal. A change in behaviour belongs
 * in that target. Nothing here switches threads: view and window helpers need the main thread,
 * while saveImage does blocking network and file work on its caller's thread.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** Helpers for views, text measuring, urls, installed apps, the network and number formats. */
public final class NetworkUtils2 {
    /** The app's own web host: its pages get the client's parameters. */
    private static final String OWN_HOST = "quotes.example";
    /**
     * Exactly 11 digits starting with 1. Callers trim before matching, so no spaces or country
     * prefix are allowed.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * An optional sign, digits, and an optional fraction with at least one digit. "1.", ".5" and
     * "1e3" do not match.
     */
    private static final Pattern NUMBER = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$");
    /** App states: 1 not installed, 2 installed. */
    private static final int NOT_INSTALLED = 1;
    private static final int INSTALLED = 2;

    private NetworkUtils2() {
    }

    // ---- sizes and text measuring ----

    private static volatile String recommendQsCode;

    /** The broker code the buy page's stock recommendations are for (the bound broker's). Nothing in the code reads it back yet. */
    public static void updateRecommendConfig(String qsCode) {
        // volatile, so a value written on one thread is seen by readers on another.
        recommendQsCode = qsCode;
    }

    public static String getRecommendQsCode() {
        // Null until updateRecommendConfig has run once.
        return recommendQsCode;
    }

    public static int dip2px(Context context, int dp) {
        // The int is widened to float; the result equals dp2px.
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds halves up for positive sizes. For example, density
        // 2.75 and 10dp give 27.5 + 0.5 = 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** The largest text size, up to maxSize, at which text fits in width. */
    public static float fitTextSize(int width, String text, float maxSize, Paint paint) {
        // Null text or an unmeasured width returns maxSize without measuring.
        if (text == null || width <= 0) {
            return maxSize;
        }
        // Works on a copy, so the caller's paint keeps its own text size.
        Paint p = new Paint(paint);
        float size = maxSize;
        p.setTextSize(size);
        // Shrinks one unit at a time, so cost grows with maxSize. For example, text 120px wide at
        // 16 in a 100px slot ends at the first size whose width is at most 100. It never goes
        // below 1, even if the text still overflows.
        while (size > 1 && p.measureText(text) > width) {
            size -= 1;
            p.setTextSize(size);
        }
        return size;
    }

    public static float getFitTextSize(int width, String text, int maxSize, Paint paint) {
        // The int maxSize is widened to float; the result is identical to fitTextSize.
        return fitTextSize(width, text, maxSize, paint);
    }

    public static float calcFitTextSize(int width, String text, int maxSize, Paint paint) {
        return fitTextSize(width, text, maxSize, paint);
    }

    public static int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height, rounded up.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public static int measureTextWidth(float textSize, String text) {
        // Uses a fresh default Paint, so the width ignores any typeface or style the real view
        // uses. Null text measures as 0.
        Paint p = new Paint();
        p.setTextSize(textSize);
        return (int) Math.ceil(p.measureText(text == null ? "" : text));
    }

    public static int measureTextHeight(float textSize) {
        Paint p = new Paint();
        p.setTextSize(textSize);
        return getFontHeight(p);
    }

    /** The view's measured {width, height} when it is free to take its own size. */
    public static int[] measureView(View view) {
        // Both specs are UNSPECIFIED, so the result is the view's natural size. It can be larger
        // than what a constraining parent would give.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static int[] measure(View view) {
        return measureView(view);
    }

    public static int[] measureSize(View view) {
        return measureView(view);
    }

    public static int[] getViewSize(View view) {
        return measureView(view);
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        // Absolute screen coordinates {x, y}, including the status bar, not coordinates relative
        // to the parent.
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getLocation(View view) {
        return getLocationOnScreen(view);
    }

    public static int[] getViewPosition(View view) {
        return getLocationOnScreen(view);
    }

    /** Sets the view's height; weight is given to it in a LinearLayout. */
    public static void setViewSize(View view, int height, int weight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The weight is applied only when the params are LinearLayout ones; for any other layout
        // it is ignored.
        if (lp instanceof android.widget.LinearLayout.LayoutParams) {
            ((android.widget.LinearLayout.LayoutParams) lp).weight = weight;
        }
        if (lp == null) {
            // Without params, the view gets full width; the weight was not applied in that case.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setViewHeight(View view, int height, int weight) {
        setViewSize(view, height, weight);
    }

    public static void applyLayoutParams(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
    }

    /** Makes a list as tall as all its rows, so that it shows whole inside a scroll view. */
    public static void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height stays as it was.
        if (adapter == null) {
            return;
        }
        int total = 0;
        // Once laid out, rows are measured within the list's width. Before layout the width is 0,
        // so rows measure unconstrained, and wrapping text may come out shorter.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(listView.getWidth(), 0),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, so cost grows with the item count.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // For example, 3 rows of 40px with a 1px divider give 120 + 1 x 2 = 122. An empty adapter
        // gives 0. List padding is not added.
        int height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        listView.setLayoutParams(lp);
    }

    public static void refreshListView(ListView listView) {
        adjustListViewHeight(listView);
    }

    /** Takes the list back to its rows' own height when it has nothing to show. */
    public static void resetListViewHeight(ListView listView) {
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // A list with no params yet is left untouched.
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(lp);
        }
    }

    public static int darkenColor(int color, float factor) {
        // Scales each colour channel and keeps alpha; the cast truncates. For example, factor 0.8
        // turns red 200 into 160.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * factor),
                (int) (Color.green(color) * factor), (int) (Color.blue(color) * factor));
    }

    /** The text with [start, end) in the given colour. */
    public static SpannableStringBuilder buildColorSpan(int color, String text, int start, int end) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        // An out-of-range or empty range returns the text unstyled rather than throwing. Null text
        // gives an empty builder.
        if (start >= 0 && end <= sb.length() && start < end) {
            sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public static void showPopupWindow(PopupWindow popupWindow, View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    /** Shows the popup below the anchor, centred on it. */
    public static void showBelowAnchor(PopupWindow popupWindow, View anchor) {
        int[] loc = getLocationOnScreen(anchor);
        // Places the popup's left edge at the anchor's left x and its top at the anchor's bottom,
        // in screen coordinates. NO_GRAVITY makes these offsets absolute.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0], loc[1] + anchor.getHeight());
    }

    /** A password field: hidden text, no suggestions. */
    public static void setupEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Turning off long click keeps the long-press selection menu from appearing on the field.
        editText.setLongClickable(false);
    }

    // ---- soft keyboard, activities, status bar ----

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a focused view for its window token. With nothing focused, the keyboard is left as
        // is.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void prepareActivity(Activity activity) {
        hideSoftInput(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        // A null activity counts as finishing, so callers can use this as one guard before showing
        // UI.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isActivityFinishing(activity);
    }

    public static boolean isActivityBlocked(Activity activity) {
        return isActivityFinishing(activity);
    }

    public static boolean isAppOnForeground(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo info : list) {
            // Only this process's entry is checked. Just IMPORTANCE_FOREGROUND counts, so a merely
            // visible state gives false, and so does a missing entry.
            if (info.pid == Process.myPid()) {
                return info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void setStatusBar(Activity activity, boolean show) {
        Window window = activity.getWindow();
        // Toggles FLAG_FULLSCREEN on the window: showing clears it, hiding adds it.
        if (show) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setMiuiStatusBar(Activity activity, boolean show) {
        setStatusBar(activity, show);
    }

    // ---- installed apps and settings ----

    public static boolean isInstalled(Context context, String packageName) {
        // A null context or empty name gives false without asking the PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    /** 2 when the package is installed, 1 when not. */
    public static int getAppInstallState(String packageName, String className, Context context) {
        // className is not used; only the package decides. Note this scale is 2 and 1, unlike
        // checkAppInstalled's 1 and 0.
        return isInstalled(context, packageName) ? INSTALLED : NOT_INSTALLED;
    }

    public static int getAppState(String packageName, String className, Context context) {
        return getAppInstallState(packageName, className, context);
    }

    public static int getInstallState(String packageName, String className, Context context) {
        return getAppInstallState(packageName, className, context);
    }

    /** 1 when installed, 0 when not. */
    public static int checkAppInstalled(String packageName, String className, Context context) {
        return isInstalled(context, packageName) ? 1 : 0;
    }

    public static boolean canResolveIntent(Intent intent, Context context) {
        // True when at least one activity can handle the intent.
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean canStartIntent(Intent intent, Context context) {
        return canResolveIntent(intent, context);
    }

    public static int getVersionCode(Context context) {
        try {
            // 0 also stands for "not found", so it cannot be told apart from a real version code
            // of 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Whether the app op (for example 11, post notifications) is allowed for this app. */
    public static boolean checkOp(Context context, int op) {
        if (op == 11) {
            // Op 11 is answered by NotificationManagerCompat instead of AppOpsManager.
            return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // With no AppOpsManager the op counts as allowed. Otherwise only MODE_ALLOWED counts, so
        // MODE_DEFAULT reads as not allowed.
        return ops == null || ops.unsafeCheckOpNoThrow(AppOpsManager.opToPublicName(op), Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasPermission(Context context, int op) {
        return checkOp(context, op);
    }

    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        // NEW_TASK lets a non-activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing settings activity is logged, not thrown.
            Logger2.printStackTrace(e);
        }
    }

    public static void openSettings(Context context, String packageName) {
        openAppSettings(context, packageName);
    }

    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // No NEW_TASK is needed, since an activity starts it. A missing handler is logged and
            // ignored.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger2.printStackTrace(e);
        }
    }

    public static void openUri(Activity activity, String uri) {
        openUrl(activity, uri);
    }

    public static void openInBrowser(Activity activity, String url) {
        openUrl(activity, url);
    }

    public static void openUrlExternally(Activity activity, String url) {
        openUrl(activity, url);
    }

    public static boolean isDebug() {
        return Logger2.DEBUG;
    }

    // ---- storage ----

    public static boolean hasSdcard() {
        // Only the plain mounted state counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return hasSdcard();
    }

    public static boolean isSdcardMounted() {
        return hasSdcard();
    }

    private static File imageDir(Context context) {
        // Prefers the app-specific external pictures folder and falls back to internal
        // files/images when external storage is unavailable. The result of mkdirs is not checked.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        dir.mkdirs();
        return dir;
    }

    /** Saves a data:image;base64 url as a file; gives the file's path, or null. */
    public static String saveBase64Image(Context context, String url) {
        // Everything after the first comma is decoded. The header before it is not checked, so any
        // image type is written under a .png name.
        int comma = url == null ? -1 : url.indexOf(',');
        if (comma < 0) {
            return null;
        }
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which this method
        // does not catch.
        byte[] data = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
        // Named by the current millisecond, so two saves in the same millisecond write the same
        // file.
        File file = new File(imageDir(context), System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger2.printStackTrace(e);
            return null;
        }
    }

    /** Downloads the image at url into the pictures folder; gives the file's path, or null. */
    public static String saveImage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The name comes from the url path. For example, ".../a.jpg?x=1" becomes "a.jpg", yet the
        // bytes written are PNG.
        File file = new File(imageDir(context), getFileNameFromUrl(url));
        try {
            // Blocking network I/O. On the main thread Android throws
            // NetworkOnMainThreadException, which is not an IOException, so this must run off the
            // main thread.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                if (bmp == null) {
                    return null;
                }
                // The image is decoded and then re-encoded as PNG; the quality value is ignored
                // for PNG.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Runs after the streams close, on every exit path.
                conn.disconnect();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger2.printStackTrace(e);
            return null;
        }
    }

    public static boolean saveUrlImage(Context context, String url) {
        return saveImage(context, url) != null;
    }

    // ---- urls ----

    /** Appends key (which ends with '=') and value to the url's query. */
    public static String appendParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        // The key must carry its own '='. Nothing is encoded. For example, appendParam("a?x=1",
        // "y=", "2") gives "a?x=1&y=2"; a null value leaves "y=" with nothing after it.
        return url + (url.contains("?") ? "&" : "?") + key + (value == null ? "" : value);
    }

    public static String appendUrlParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    /** Appends each key=value of params to the url; null params leave it as it is. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        String result = url;
        // Parameters follow the map's iteration order, and their values are appended unencoded.
        for (Map.Entry<String, String> e : params.entrySet()) {
            result = appendParam(result, e.getKey() + "=", e.getValue());
        }
        return result;
    }

    public static String formatUrl(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    public static String buildQueryString(Map<String, String> params) {
        // params must not be null. Keys and values are encoded, for example {"a b": "1"} gives
        // "a%20b=1", and null values become empty.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    /** The url's address without its query, as a log key. */
    public static String formatLogUrl(String url) {
        if (url == null) {
            return null;
        }
        // Cuts at the first '?'. A '#' fragment without a query stays in the result.
        int q = url.indexOf('?');
        return q >= 0 ? url.substring(0, q) : url;
    }

    public static String getHostFromUrl(String url) {
        // Null for a relative or schemeless url.
        return url == null ? null : Uri.parse(url).getHost();
    }

    public static String getFileNameFromUrl(String url) {
        String path = formatLogUrl(url);
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public static String getFileName(String url) {
        return getFileNameFromUrl(url);
    }

    public static String getDownloadName(String url) {
        return getFileNameFromUrl(url);
    }

    public static boolean isUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isNetworkUrl(String url) {
        return isUrl(url);
    }

    public static boolean isUrlAvailable(String url) {
        return isUrl(url);
    }

    public static boolean isUrlMatch(String a, String b) {
        // Compares addresses without their queries, so "a?x=1" and "a?y=2" match.
        return a != null && b != null && TextUtils.equals(formatLogUrl(a), formatLogUrl(b));
    }

    public static boolean isAnimatedUrl(String url) {
        String path = formatLogUrl(url);
        // Case-insensitive and query-blind: ".../a.GIF?v=1" counts as animated.
        return path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".gif");
    }

    /** A page of the app's own web host. */
    public static boolean isInternalUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        // Matches the host itself or any subdomain. The leading dot keeps a host like
        // "xquotes.example" from matching.
        return host != null && (host.equalsIgnoreCase(OWN_HOST)
                || host.toLowerCase(java.util.Locale.ROOT).endsWith("." + OWN_HOST));
    }

    public static boolean isGphoneUrl(String url) {
        return isInternalUrl(url);
    }

    public static boolean needGphoneParams(String url) {
        return isInternalUrl(url);
    }

    public static boolean needsGphoneUrl(String url) {
        return isInternalUrl(url);
    }

    // ---- network ----

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected(com.evtanix.plat.android.HexinApplication.getInstance());
    }

    /** 0 none, 1 wifi, 2 mobile, 3 other. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting gives 0, the same as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    public static int getCurrentState(Context context) {
        return getNetworkType(context);
    }

    // ---- strings and numbers ----

    public static boolean isPhoneNumber(CharSequence text) {
        // Trimmed first, so " 13800000000 " passes.
        return text != null && PHONE.matcher(text.toString().trim()).matches();
    }

    public static boolean isValidPhoneNum(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidPhoneNumber(String text) {
        return isPhoneNumber(text);
    }

    /** Mainland numbers (+86) are 11 digits starting with 1; others 5 to 15 digits. */
    public static boolean isPhoneValid(String phone, String countryCode) {
        if (phone == null) {
            return false;
        }
        // A null code counts as mainland. "+86", "0086" and "86" all reduce to "86". For example,
        // "+852" becomes "852" and takes the 5-to-15-digit rule, where the phone is not trimmed.
        if (countryCode == null || countryCode.trim().replaceFirst("^(\\+|00)", "").equals("86")) {
            return isPhoneNumber(phone);
        }
        return phone.matches("\\d{5,15}");
    }

    /** The same user: both ids given and equal. */
    public static boolean isSameUser(String userId, String otherId) {
        // A null or empty userId never matches, even against another empty id.
        return !TextUtils.isEmpty(userId) && userId.equals(otherId);
    }

    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    public static boolean isAllEmpty(String[] values) {
        // A null array, an empty array, or one holding only null or "" all count as empty.
        if (values == null) {
            return true;
        }
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return false;
            }
        }
        return true;
    }

    public static int indexOf(String[] values, String value) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // Null-safe equality; returns the first match.
                if (TextUtils.equals(values[i], value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static String format(String pattern, double value) {
        // A new DecimalFormat on each call uses the device locale's symbols and rounds half-even.
        // For example, 0.125 formats as "0.12".
        return new DecimalFormat(pattern).format(value);
    }

    private static double parse(String value) {
        try {
            // Any parse failure becomes NaN. Text such as "1e3" or "Infinity" still parses,
            // because Double.parseDouble accepts it.
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Two decimals; text that is no number stays as it is. */
    public static String formatDecimal(String value) {
        // For example, "3.14159" gives "3.14", "abc" stays "abc", and null stays null.
        double d = value == null ? Double.NaN : parse(value);
        return Double.isNaN(d) ? value : format("0.00", d);
    }

    public static String formatNumber(String value) {
        return formatDecimal(value);
    }

    public static String formatNumber(double value) {
        return format("0.00", value);
    }

    public static String formatDouble(double value) {
        return format("0.00", value);
    }

    public static String formatRate(double value) {
        return format("0.00", value);
    }

    public static String formatRateOrDash(Double value) {
        // A null value shows as "--" instead of a number.
        return value == null ? "--" : format("0.00", value);
    }

    /** Amounts of ten thousand and more in 万, of a hundred million and more in 亿. */
    public static String formatAmount(String value) {
        double d = value == null ? Double.NaN : parse(value);
        if (Double.isNaN(d)) {
            return value;
        }
        // The absolute value picks the unit, so negatives scale too. For example, "123456" gives
        // "12.35万", "250000000" gives "2.50亿", and "9999" gives "9999.00".
        double abs = Math.abs(d);
        if (abs >= 1e8) {
            return format("0.00", d / 1e8) + "亿";
        }
        if (abs >= 1e4) {
            return format("0.00", d / 1e4) + "万";
        }
        return format("0.00", d);
    }

    // ---- further helpers ----

    public static int getColorWithAlpha(int color, float alpha) {
        // alpha is a fraction from 0 to 1, and it replaces the colour's own alpha. For example,
        // 0.5 gives Math.round(127.5) = 128.
        return Color.argb(Math.round(255 * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int adjustAlpha(int color, float alpha) {
        return getColorWithAlpha(color, alpha);
    }

    /** The text with [start, end) in the given colour. */
    public static CharSequence highlightText(String text, int start, int end, int color) {
        return buildColorSpan(color, text, start, end);
    }

    public static void showPopup(PopupWindow popupWindow, View anchor) {
        showPopupWindow(popupWindow, anchor);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean checkNetwork(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isAllowed(Context context, int op) {
        return checkOp(context, op);
    }

    /** Without a hardware keyboard a field is not focused by itself, so no soft keyboard pops up. */
    public static boolean shouldSkipAutoFocus(Context context) {
        // Reads the configuration's hardware keyboard type; most touch-only phones report
        // KEYBOARD_NOKEYS.
        return context.getResources().getConfiguration().keyboard
                == android.content.res.Configuration.KEYBOARD_NOKEYS;
    }

    public static boolean isSimpleMode(Context context) {
        return shouldSkipAutoFocus(context);
    }

    /** 1 on a wide screen (600dp and more), 0 else. */
    public static int getScreenMode(Context context) {
        // Uses the smallest width, so the answer does not change with rotation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0;
    }

    public static boolean isValidMobile(String phone, String countryCode) {
        return isPhoneValid(phone, countryCode);
    }

    public static String getAppVersion(Context context) {
        try {
            // A missing package gives "" rather than null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
