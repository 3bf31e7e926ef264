/*
 * Builds a map of device and app facts (platform, OS and app versions, screen sizes, scale) for
 * callers. The facts are cached in a static map that buildParams fills on first use and then
 * copies for each call; fillParams can be called again to refresh the cache.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceParams {

    public static Map<String, Object> params = new HashMap<>();

    public static Map<String, Object> buildParams(Context context, String namespace) {
        Map<String, Object> returnMap;
        // The cache is filled only when empty, so after the first call values stay as first
        // measured until fillParams runs again.
        if (params == null || params.isEmpty()) {
            fillParams(context.getApplicationContext());
        }
        // Each caller gets its own copy, so the namespace added below never enters the shared
        // cache.
        returnMap = new HashMap<>(params);
        // A null or empty namespace, or the default namespace string, adds no key.
        if (!TextUtils.isEmpty(namespace) && !namespace.equals("_HUMMER_SDK_NAMESPACE_DEFAULT_")) {
            returnMap.put("namespace", namespace);
        }
        return returnMap;
    }

    public static void fillParams(Context context) {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        int width = ScreenUtil.getScreenWidth(context);
        int height = ScreenUtil.getScreenHeight(context);
        int realHeight = ScreenUtil.getRealScreenHeight(context);
        int statusBarHeightDp = DensityUtil.px2dp(context, statusBarHeight);
        int widthDp = DensityUtil.px2dp(context, width);
        int heightDp = DensityUtil.px2dp(context, height);
        int width1Dp = DensityUtil.px2dp(context, width);
        // The status bar is subtracted in pixels before converting, e.g. 2340 px minus 80 px gives
        // 2260 px, which is then turned into dp.
        int height1Dp = DensityUtil.px2dp(context, height - statusBarHeight);

        // Clearing first makes a refill replace every key rather than merge with earlier values.
        params.clear();
        params.put("platform", "Android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("appName", AppInfoUtil.getAppName(context));
        params.put("appVersion", AppInfoUtil.getAppVersion(context));
        params.put("statusBarHeight", statusBarHeightDp);
        params.put("safeAreaBottom", 0);
        params.put("deviceWidth", widthDp);
        params.put("deviceHeight", heightDp);
        // Kept in pixels, unlike the neighbouring dp values.
        params.put("deviceRealHeight", realHeight);
        params.put("availableWidth", width1Dp);
        params.put("availableHeight", height1Dp);
        params.put("scale", ScreenUtil.getScale(context));
    }
}
