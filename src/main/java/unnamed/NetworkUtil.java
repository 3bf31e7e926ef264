/*
 * Gathers static helpers, most of them one-line forwards to NetworkUtils2, several under two names
 * each (isConnected and isNetworkConnected, for example). Two are computed here: isWifi reads the
 * active network through the application instance, and mergeInstanceIds joins two id arrays
 * without repeats.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.Map;

/** View sizes, the soft keyboard, phone numbers and the network: forwards to {@link NetworkUtils2}. */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static String buildRequestBody(Map<String, String> params) { return NetworkUtils2.buildQueryString(params); }
    public static int[] getViewSize(View view) { return NetworkUtils2.measureView(view); }
    public static int[] measureView(View view) { return NetworkUtils2.measureView(view); }
    public static void resizeView(View view, int height, int weight) { NetworkUtils2.setViewSize(view, height, weight); }
    public static void hideSoftInput(Activity activity) { NetworkUtils2.hideSoftInput(activity); }
    public static boolean isNetworkAvailable() { return NetworkUtils2.isNetworkAvailable(); }
    public static boolean isNetworkAvailable(Context context) { return NetworkUtils2.isNetworkAvailable(context); }
    public static boolean isPhoneNumberValid(String phone, String countryCode) { return NetworkUtils2.isPhoneValid(phone, countryCode); }
    public static boolean isValidPhoneNumber(String phone, String countryCode) { return NetworkUtils2.isPhoneValid(phone, countryCode); }

    public static boolean isNetworkConnected(Context context) { return NetworkUtils2.isNetworkConnected(context); }
    public static boolean isConnected(Context context) { return NetworkUtils2.isNetworkConnected(context); }

    public static boolean isWifi() {
        // Uses the application instance rather than a caller's context, so it answers false while
        // no application instance exists.
        Context context = com.evtanix.plat.android.HexinApplication.getInstance();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only for a connected active network of Wi-Fi type; mobile, ethernet or no network
        // at all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The ids of both lists, each once, in order: the realtime pages and the watch's together. */
    public static int[] mergeInstanceIds(int[] first, int[] second) {
        // The linked set drops repeats while keeping first-seen order.
        java.util.LinkedHashSet<Integer> ids = new java.util.LinkedHashSet<>();
        // A null list is skipped, so two nulls give an empty array rather than an error.
        for (int[] list : new int[][] {first, second}) {
            if (list != null) {
                for (int id : list) {
                    ids.add(id);
                }
            }
        }
        // Example: {3, 1, 3} and {1, 7} yield {3, 1, 7}.
        int[] merged = new int[ids.size()];
        int i = 0;
        for (int id : ids) {
            merged[i++] = id;
        }
        return merged;
    }
}
