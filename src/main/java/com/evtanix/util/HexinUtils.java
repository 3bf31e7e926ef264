package com.evtanix.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.ad.HXCommonEntryConfig;
import com.evtanix.android.component.ad.OpeningAdvertising;
import com.evtanix.android.component.fenshitab.danmaku.model.DanmakuSwitchObservable;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.hangqing.hkus.model.IpAreaClient;
import com.evtanix.android.component.model.MDataModel;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.monitrade.R;
import java.util.Properties;
import com.ryg.dynamicload.proxy.DLActivityProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xerial.snappy.Snappy;

import unnamed.HttpsUrlChecker;
import unnamed.MarketUtils;
import unnamed.FinancialJumpHelper;
import unnamed.OpenAccountManager;
import unnamed.SiteInfoDownloader;
import unnamed.UiManager;
import unnamed.A50CodeList;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.StockCodeParam;
import unnamed.HttpRequester;
import unnamed.StatParam;
import unnamed.ErrorLogger;
import unnamed.FileUtils;
import unnamed.SharedPrefsHelper;
import unnamed.PushManager;
import unnamed.UiThreadHelper;
import unnamed.SelfStockInfo2;
import unnamed.HangqingConfigManager;
import unnamed.StreamCipher;
import unnamed.LoginNavigator;
import unnamed.ClientIpHolder;
import unnamed.UserIdCache;
import unnamed.UserManager;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.CookieProvider;
import unnamed.DisplayDensity;
import unnamed.SpecialCharTable;
import unnamed.StringList;
import unnamed.ActivityHolder;
import unnamed.PermissionManager;
import unnamed.PermissionChecker;
import unnamed.NetworkUtils2;
import unnamed.ByteStringCodec;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;
import unnamed.DisplayConfig;
import unnamed.ContextHolder;

public final class HexinUtils {
    private static final String BEGIN_PUBLIC_RSA_KEY = "-----BEGIN PUBLIC KEY-----";
    private static final String COLOR_GREEN = "2";
    private static final String COLOR_RED = "10";
    private static final int DPI_TO_EQDPI = 100;
    private static final String END_PUBLIC_RSA_KEY = "-----END PUBLIC KEY-----";
    private static final String GCX_NO_OPEN = "0";
    public static final String HEXIN_PKG = "com.evtanix.plat.monitrade";

    private static final String INNER_VERSION = "innerversion";
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_HUAWEI = "Huawei";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_PRODUCT_BRAND = "ro.product.brand";
    private static final String KEY_XIAOMI = "Xiaomi";

    private static final String SYSTEM_HARMONY_OS = "harmony";
    private static final String SYSTEM_EMUI = "huawei_emui";
    private static final String SYSTEM_MIUI = "xiaomi_miui";
    private static final String SEMICOLON = ";";    // 分号

    private static final String PROP_VAL_FINGERPRINT_MEIZU = "Flyme";
    private static final String LEFT_SLASH = "/";           // 左斜杠
    private static final String UA_HEXIN = " (Acme)";
    private static final String SPACE_PREFIX = " ";         // 空格 常用于拼接
    private static final String UA_MT_PREFIX = "-";         // 横杠
    private static final String SIGN_SPACE = " ";

    private static final String PROP_VAL_MANUFACTURER_XIAOMI = "Xiaomi";
    private static final String PROP_VAL_BRAND_XIAOMI = "Xiaomi";
    private static final String PROP_VAL_MANUFACTURER_SAMSUNG = "Samsung";
    public static final int OP_POST_NOTIFICATION = 11;

    public static final int OP_POST_NOTIFICATIONS = 11;

    public static final String THEME = "hxtheme";
    public static final String FOLDER = "downApk";

    public static int windowWidth = 0;

    private static final String TAG = "HexinUtils";

    private static final String MEIZU_ROM= "Flyme";
    private static final String PROP_VAL_BRAND_MEIZU = "Meizu";
    private static final String XIAOMI_BRAND = "Xiaomi";

    private static final String RISKY_JS_ACCESSIBILITY = "accessibility";
    private static final String RISKY_JS_SEARCHBOX = "searchBoxJavaBridge_";
    private static final String RISKY_JS_TRAVERSAL = "accessibilityTraversal";

    private static final int THREE_DECIMAL_ROUND = 1000;
    private static final double THREE_DECIMAL_ROUND_DOUBLE = 1000.0;
    private static final int TWO_DECIMAL_ROUND = 100;
    private static final double TWO_DECIMAL_ROUND_DOUBLE = 100.0;

    private static final String[] HUAWEI_BRANDS = {"huawei", "honor"};

    private HexinUtils() {
    }

    public static boolean checkStockCode(String str) {
        boolean z = false;
        if (str != null && str.length() > 0) {
            z = Pattern.compile("[A-Z0-9]{1,6}").matcher(str).matches();
        }
        return z;
    }

    public static boolean checkStockNum(String str) {
        boolean z = false;
        if (str != null && str.length() > 0) {
            z = Pattern.compile("[0-9]{6}").matcher(str).matches();
        }
        return z;
    }

    public static String formatSMSCMD(String cmd) {
        String userId;
        for (String temp : new String[]{"$$[username]",
                "$$[userid]"}) {
            int index = cmd.indexOf(temp);
            if (index == -1) {
                userId = cmd;
                continue;
            } else {
                StringBuilder buf = new StringBuilder();
                userId = cmd;
                if (temp.equals("$$[username]")) {
                    buf.append(cmd.substring(0, index));
                    buf.append(UserManager.instance.getUserId() == null ? "" : UserManager.instance.getUserId());
                    if (cmd.length() > index + 12) {
                        buf.append(cmd.substring(index + 12));
                    }
                    userId = buf.toString();
                }
                if (temp.equals("$$[userid]")) {
                    buf.append(cmd.substring(0, index));
                    buf.append(UserManager.instance.getUserId() == null ? "" : UserManager.instance.getUserId());
                    if (cmd.length() > index + 10) {
                        buf.append(cmd.substring(index + 10));
                    }
                    userId = buf.toString();
                }
            }
            cmd = userId;
        }
        return cmd;
    }

    public static boolean isCanAddToStockWarning(String stockFlag) {
        if (TextUtils.isEmpty(stockFlag)) {
            return false;
        }
        List slist = new ArrayList(10);
        slist.add(String.valueOf(33));
        slist.add(String.valueOf(17));
        slist.add(String.valueOf(37));
        slist.add(String.valueOf(21));
        slist.add(String.valueOf(41));
        slist.add(String.valueOf(218));
        slist.add(String.valueOf(81));
        slist.add(String.valueOf(32));
        slist.add(String.valueOf(16));
        slist.add(String.valueOf(48));
        slist.add(String.valueOf(49));
        slist.add(String.valueOf(185));
        slist.add(String.valueOf(169));
        slist.add(String.valueOf(177));
        slist.add(String.valueOf(178));
        slist.add(String.valueOf(179));
        slist.add(String.valueOf(180));
        slist.add(String.valueOf(181));
        slist.add(String.valueOf(182));
        slist.add(String.valueOf(22));
        slist.add(String.valueOf(65));
        slist.add(String.valueOf(66));
        slist.add(String.valueOf(67));
        slist.add(String.valueOf(129));
        return slist.contains(stockFlag);
    }

    @Deprecated
    public static boolean isNumerical(String number) {
        if (!TextUtils.isEmpty(number)) {
            return Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$").matcher(number).matches();
        }
        return false;
    }

    public static int getSelectStockTypeFromModelId(int modelId, int defaultStockType) {
        switch (modelId) {
            case 4961:
                return 1;
            case 4962:
                return defaultStockType;
            case 4963:
                return 2;
            case 4964:
                return 3;
            case 4965:
                return 4;
            case 65019:
                return 101;
            case 65020:
                return 102;
        }
        return 0;
    }

    public static String requestJsonString(String url) {
        return requestJsonString(url, false, "UTF-8");
    }

    public static String requestJsonString(String url, boolean needCookise, String code) {
        return requestJsonString(url, needCookise, "", code);
    }

    public static String requestJsonString(String url, boolean needCookies, String userAgent, String code) {
        String jsonstr = null;
        try {
            Map<String, String> headers = null;
            if (needCookies) {
                headers = new HashMap<String, String>();
                headers.put("cookie", CookieProvider.getCookie());
            }
            if (!TextUtils.isEmpty(userAgent)) {
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }
                headers.put("User-Agent", userAgent);
            }
            HttpRequester.HttpResult msg = HttpRequester.get(url.trim(), headers, true, AppContextHolder.getContext());
            if (msg != null) {
                if (msg.contentBytes != null) {
                    jsonstr = new String(msg.contentBytes, code);
                } else {
                    unnamed.Logger2.w("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg.contentBytes=null, code=" + msg.code);
                }
            } else {
                unnamed.Logger2.e("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg=null");
            }
        } catch (Exception e) {
            unnamed.Logger2.e(e);
        }
        return jsonstr;
    }

    public static String requestJsonString(String url, int timeout) {
        String jsonstr = null;
        try {
            HttpRequester.HttpResult msg = HttpRequester.get(url.trim(), null, true, timeout, AppContextHolder.getContext());
            if (msg != null) {
                if (msg.contentBytes != null) {
                    jsonstr = new String(msg.contentBytes, "utf-8");
                } else {
                    unnamed.Logger2.w("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg.contentBytes=null, code=" + msg.code);
                }
            } else {
                unnamed.Logger2.e("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg=null");
            }
        } catch (IOException e) {
            unnamed.Logger2.e(e);
        } catch (Exception e2) {
            unnamed.Logger2.e("HexinUtils", e2.toString());
        }
        return jsonstr;
    }

    public static float getDensity() {
        return HexinApplication.getInstance().getResources().getDisplayMetrics().density;
    }

    public static int getDaysBetweenTime(long startTime, long endTime) {
        return DateUtils.getDaysBetween(new Date(startTime), new Date(endTime));
    }

    public static EQTechStockInfo createTechStockInfo(StockCodeParam indexStock, int stockTechTyep) {
        EQTechStockInfo stockInfo = new EQTechStockInfo(indexStock.stockName, indexStock.stockCode, indexStock.marketId);
        switch (stockTechTyep) {
            case 100:
                stockInfo.setTechRange(1559, 2813);
                break;
            case 101:
                stockInfo.setTechRange(1559, 1277);
                break;
            case 102:
                stockInfo.setTechRange(1559, 1214);
                break;
            case 103:
                stockInfo.setTechRange(1559, 2246);
                break;
            default:
                stockInfo.setTechValue(stockTechTyep);
                break;
        }
        return stockInfo;
    }

    public static boolean isUserVIP(String str) {
        boolean z = false;
        if (str != null && str.length() > 15 && str.charAt(15) == '1') {
            Logger2.d("HexinUtils", "vip");
            z = true;
        }
        return z;
    }

    /**
     * 判断用户是否有该权限，权限位从0开始
     *
     * @param str 权限位数
     * @param idx 权限位数的索引值
     * @return
     */
    public static boolean isUserHasPermission(String str, int idx) {
        return str != null && str.length() > idx && str.charAt(idx) == '1';
    }

    public static boolean isUserVIP() {
        return isUserVIP(UserManager.instance.getSid());
    }

    public static boolean isVipForZJBY() {
        boolean z = false;
        String sid = MiddlewareProxy.getSidFromLocal();
        if (sid != null && sid.length() > 17 && (sid.charAt(12) == '1' || sid.charAt(17) == '1')) {
            z = true;
        }
        return z;
    }

    public static boolean isZJBYFree() {
        String para = HXCommonEntryConfig.getInstance().getConfigDataStr("zjby_zjlx");
        if (para == null || !para.equals("1")) {
            return false;
        }
        return true;
    }

    public static long getFileSize(String path) {
        long file_size = 0;
        HttpRequester.HttpHeadResult msg = HttpRequester.head(path, null, false, 10000, AppContextHolder.getContext());
        try {
            if (msg.connection != null) {
                file_size = (long) msg.connection.getContentLength();
                msg.connection.disconnect();
            }
            if (msg.stream != null) {
                msg.stream.close();
            }
        } catch (IOException e) {
            Logger2.e(e);
        }
        return file_size;
    }

    private static boolean jumpToApp(Context context, String packageName, String className) {
        boolean result = false;
        Intent intent = obtainIntent(context, packageName, className);
        if (intent != null) {
            try {
                context.startActivity(intent);
                result = true;
            } catch (ActivityNotFoundException e) {
                Logger2.e(e);
            }
        }
        return result;
    }

    private static Intent obtainIntent(Context context, String packageName, String className) {
        Intent newIntent;
        if (NetworkUtils2.getInstallState(packageName, className, context) != 1) {
            newIntent = new Intent();
            newIntent.setComponent(new ComponentName(packageName, className));
        } else {
            newIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        newIntent.setFlags(268697600);
        return newIntent;
    }

    public static EQSiteInfoBean buildEQSiteInfoBean(String updateUrl, String appName) {
        File sdPath = FileUtils.getStorageDir(HexinApplication.getInstance());
        if (sdPath != null) {
            String path = sdPath.getPath() + File.separator + "acme" + File.separator + FOLDER;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            return SiteInfoDownloader.buildInfo(updateUrl, path, appName);
        } else if (MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getActivity() == null) {
            return null;
        } else {
            ToastUtil2.makeText(MiddlewareProxy.getUiManager().getActivity(), "没找到SD卡!", 0).show();
            return null;
        }
    }

    public static EQSiteInfoBean buildEQSiteInfoBean(String updateUrl, String appName, String notiTitle, String notiContent) {
        File sdPath = FileUtils.getStorageDir(HexinApplication.getInstance());
        if (sdPath != null) {
            String path = sdPath.getPath() + File.separator + "acme" + File.separator + FOLDER;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            return SiteInfoDownloader.buildInfo(updateUrl, path, appName, notiTitle, notiContent);
        } else if (MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getActivity() == null) {
            return null;
        } else {
            ToastUtil2.makeText(MiddlewareProxy.getUiManager().getActivity(), "没找到SD卡!", 0).show();
            return null;
        }
    }

    public static void showLoadingDialog(Context context, final EQSiteInfoBean bean) {
        final int networkType = NetworkUtils2.getNetworkType(context);
        int msgId = R.string.dialog_loading_nonetwork;
        switch (networkType) {
            case 1:
                msgId = R.string.dialog_loading_message_wifi;
                break;
            case 2:
                msgId = R.string.dialog_loading_message;
                break;
        }
        new AlertDialog.Builder(context).setTitle(R.string.revise_notice).setMessage(msgId).setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (networkType != 0) {
                    UiManager uiMgr = MiddlewareProxy.getUiManager();
                    if (uiMgr != null && uiMgr.getActivity() != null && !uiMgr.getActivity().isFinishing()) {
                        OpenAccountManager.getInstance().downloadSite(uiMgr.getActivity(), bean);
                    }
                }
            }
        }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * 获取user-agent
     *
     * @param ctx
     * @return
     */
    public static String getHexinUA(Context ctx) {
        return getHexinUA(ctx, true);
    }

    public static String getHexinUA(Context ctx, boolean needUserInfo) {
        StringBuilder ua = new StringBuilder();

        // platform
        String platform = ctx.getResources().getString(R.string.platform);

        // 版本
        String version = "";
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            version = dataManager.getVersionName();
        }
        if (version.startsWith("V")) {
            version = version.substring(1);
        }

        // theme - 主题
        String theme = String.valueOf(ThemeManager.getCurrentTheme());

        ua.append(platform).append(LEFT_SLASH).append(version)
                .append(UA_HEXIN).append(SPACE_PREFIX)
                .append(THEME).append(LEFT_SLASH).append(theme)
                .append(SPACE_PREFIX).append(INNER_VERSION)
                .append(LEFT_SLASH).append("G037.08.431").append(".1.32");

        if (needUserInfo) {
            String userId = MiddlewareProxy.getUserId();
            if (MiddlewareProxy.isUserInfoTemp()) {
                userId = UA_MT_PREFIX + userId;
            }
            ua.append(SPACE_PREFIX).append("userid").append(LEFT_SLASH).append(userId);
        }
        return ua.toString();
    }

    public static void startPhoneCallActivity(Context context, String number) {
        try {
            context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number)));
        } catch (ActivityNotFoundException e) {
            ToastUtil2.makeText(context, context.getResources().getString(R.string.dial_tip), 0).show();
        }
    }

    public static void sendMessage(Context context, String number, String content) {

    }

    public static void sendMessageForResult(final Context context, String number, String body, final int requestCode) {

    }

    public static boolean isLandscape() {
        UiManager uiMgr = MiddlewareProxy.getUiManager();
        if (uiMgr != null) {
            AppCompatActivity activity = uiMgr.getActivity();
            if (activity != null && (activity instanceof LandscapeActivity)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLandscape(Context context) {
        if (context != null && (context instanceof LandscapeActivity)) {
            return true;
        }
        return false;
    }

    public static int getTransformedColor(int color, Context context) {
        if (context != null) {
            if (color == -1 || color == -16777216) {
                color = ThemeManager.getColor(context, R.color.text_dark_color);
            } else if (color == -65536) {
                color = ThemeManager.getColor(context, R.color.red_E93030);
            } else if (color == -16711936) {
                color = ThemeManager.getColor(context, R.color.green_009900);
            } else if (color == -172) {
                color = ThemeManager.getColor(context, R.color.new_yellow);
            } else if (color == -16711681) {
                color = ThemeManager.getColor(context, R.color.new_blue);
            } else if (color == -7829368) {
                color = ThemeManager.getColor(context, R.color.text_gray_color);
            }
        }
        return color;
    }

    /**
     * 美港股颜色值
     *
     * @param color
     * @param context
     * @return
     */
    public static int getTransformedHkUsColor(int color, Context context) {
        if (context != null) {
            if (color == -1 || -16777216 == color) {
                color = ThemeManager.getColor(context, R.color.text_dark_color);
            } else if (-65536 == color) {
                color = ThemeManager.getColor(context, R.color.new_red);
            } else if (-16711936 == color) {
                color = ThemeManager.getColor(context, R.color.new_blue);
            } else if (color == -172) {
                color = ThemeManager.getColor(context, R.color.new_yellow);
            } else if (-16711681 == color) {
                color = ThemeManager.getColor(context, R.color.new_blue);
            }
        }
        return color;
    }

    /**
     * 虚拟期货行情列表涨跌颜色
     *
     * @param context
     * @param color
     */
    public static int getTransformedQHColor(Context context, int color) {
        if (-65536 == color) {
            color = ThemeManager.getColor(context, R.color.red_E93030);
        } else if (-16711936 == color) {
            color = ThemeManager.getColor(context, R.color.green_009900);
        } else if (color == -172) {
            color = ThemeManager.getColor(context, R.color.new_yellow);
        } else if (-16711681 == color) {
            color = ThemeManager.getColor(context, R.color.new_blue);
        } else {
            color = ThemeManager.getColor(context, R.color.gray_323232);
        }

        return color;
    }

    /**
     * 美港股闪电买入卖出价格颜色
     * @param flag
     * @param context
     * @return
     */
    public static int getTransformedHkQsColor(String flag, Context context) {
        int color = ThemeManager.getColor(context, R.color.qs_set_price_black);

        if (TextUtils.isEmpty(flag) || context == null) {
            return color;
        }

        if (TextUtils.equals(flag, COLOR_RED)) {
            color = ThemeManager.getColor(context, R.color.qs_set_price_red);
        } else if (TextUtils.equals(flag, COLOR_GREEN)) {
            color = ThemeManager.getColor(context, R.color.qs_set_price_green);
        }

        return color;
    }

    public static int getTransformedColor(int color, Context context, boolean isBold) {
        if (context != null) {
            if (color == -1 && isBold) {
                color = ThemeManager.getColor(context, R.color.stock_headline_color);
            } else {
                color = getTransformedColor(color, context);
            }
        }

        return color;
    }

    /** The app's label as the system shows it. */
    public static String getAppName() {
        Context context = HexinApplication.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @SuppressLint("SimpleDateFormat")
    private static String getVerifyCode(Context context) {
        String verifyCode = null;
        if (context != null) {
            try {
                PackageInfo packinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
                verifyCode = md5Hex((md5Hex(packinfo.signatures[0].toByteArray()) + new SimpleDateFormat("yyyy年MM月dd日HH").format(new Date(System.currentTimeMillis())))
                        .getBytes());
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.e(e);
            }
        }
        return verifyCode;
    }

    /**
     * 计算MD5并返回16进制形式的字符串
     *
     * @param bytes
     * @return 16进制形式的MD5
     */
    public static String md5Hex(byte[] bytes) {
        return ByteStringCodec.md5Hex(bytes);
    }

    /**
     * 获取应用签名的字节数据
     *
     * @param context
     * @param packageName
     * @return
     */
    public static byte[] getMD5Bytes(Context context, String packageName) {
        byte[] bytes = null;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                bytes = packageInfo.signatures[0].toByteArray();
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.e(e);
            }
        }

        return bytes;
    }

    public static void jumpToQsAppUseIntent(Context context, String pkg, String cls) {
        if (context != null) {
            try {
                Intent intent = obtainIntent(context, pkg, cls);
                if (intent != null) {
                    Bundle transInfo = new Bundle();
                    transInfo.putString("from", HEXIN_PKG);
                    transInfo.putString("verifyCode", getVerifyCode(context));
                    intent.putExtra("transInfo", transInfo);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                Logger2.e(e);
            }
        }
    }

    public static boolean openAppWithScheme(Context context, String scheme) {
        if (context != null) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(scheme));
                intent.setFlags(268435456);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Logger2.e(e);
            }
        }
        return false;
    }

    public static void jumpToQsAppUseScheme(String scheme, Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(scheme + "://run?From=" + HEXIN_PKG + "&VerifyCode=" + getVerifyCode(context)));
                intent.setFlags(268697600);
                context.startActivity(intent);
            } catch (Exception e) {
                Logger2.e(e);
            }
        }
    }

    /**
     * 获取用户名、用户id及账号拼接的信息
     *
     * @return
     */
    public static String getSSIDInfo() {
        if (!UserManager.instance.isTemp()) {
            String name = UserManager.instance.getUserName();
            String userid = UserManager.instance.getUserId();
            String account = UserManager.instance.getUserAccount();
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(account)) {
                sb.append(name).append(",").append(userid).append(",").append(account);
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * 从用户信息缓存获取用户id信息
     *
     * @return
     */
    public static String getUserIdFromCache() {
        return UserIdCache.instance.getUserId();
    }

    /**
     * 跳转贵金属
     *
     * @param context
     * @param enterId tab id，用于CBAS统计
     */
    public static void gcxJump(Context context, String enterId) {
        if (context != null) {
            if (!UserManager.instance.isTemp()) {
                String openStatus = UserManager.instance.getOpenAccountStatus();
                String url;
                String title;
                String cbasId = null;
                if ("0".equals(openStatus)) {
                    url = ResourceManager.getInstance().getString(R.string.gjsopenaccount);
                    title = context.getResources().getString(R.string.gcxweb_title_kaihu);
                    if ("hangqing".equals(enterId)) {
                        cbasId = "list_guijinshu.kaihu";
                    }
                    if ("baojia".equals(enterId)) {
                        cbasId = "kaihu";
                    }
                } else {
                    String pkg = context.getResources().getString(R.string.gcx_mpackagename);
                    String cls = context.getResources().getString(R.string.gcx_mclassname);
                    if (NetworkUtils2.getInstallState(pkg, cls, context) == 0) {
                        url = ResourceManager.getInstance().getString(R.string.gjstrade);
                        title = context.getResources().getString(R.string.gcxweb_title_jiaoyi);
                        if ("baojia".equals(enterId)) {
                            cbasId = "kaihu";
                        }
                    } else {
                        // 跳转到第三方应用（贵金属软件）
                        if (!jumpToApp(context, pkg, cls)) {
                            ToastUtil2.makeText(context, context.getResources().getString(R.string.jump_application_error), 0).show();
                            return;
                        }
                        if ("baojia".equals(enterId)) {
                            StatisticsUtil.log(1, "kaihu", true, null, null, new StatParam(String.valueOf(2804), null, "exit"));
                            return;
                        }
                        return;
                    }
                }

                if (cbasId != null) {
                    StatisticsUtil.log(1, cbasId, false, null, null, new StatParam(String.valueOf(2804), null, "metals_kaihu"));
                }

                String userName = UserManager.instance.getUserName() == null ? "" : UserManager.instance.getUserName().trim();
                String userId = UserManager.instance.getUserId();
                String url_ = String.format(url, userName, userId, openStatus);
                ActionRequest action = new ActionRequest(1, 2804);
                action.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url_)));
                MiddlewareProxy.executorAction(action);
            }
        }
    }

    public static MDataModel parseJsonToModel(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        MDataModel model = new MDataModel();
        model.action = obj.optString("A");
        model.frameId = obj.optString("F");
        model.name = obj.optString("N");
        model.param = obj.optString("P");
        model.url = obj.optString("U");
        model.code = obj.optString("C");
        model.packageName = obj.optString("PN");
        model.className = obj.optString("CN");
        model.title = obj.optString("T");
        model.actionType = obj.optString("AT");
        model.qValue = obj.optString("Q");
        model.zValue = obj.optString("Z");
        model.index = obj.optString("INDEX");
        model.marketId = obj.optString("MARKETID");
        // The protocol key of the stock JSON is not known; "pageMarket" (the field name) is assumed. Missing gives "".
        model.pageMarket = obj.optString("pageMarket");
        model.wpt = obj.optInt("WPT");
        model.yybId = obj.optString("YYBID");
        model.condiNo = obj.optString("condiNo");
        model.condiInfo = obj.optString("condiInfo");
        model.extend = obj.optString("extend");
        String period = obj.optString("PERIOD");
        String tabid = obj.optString("TABID");
        model.tdlx = obj.optInt("tdlx");
        if (!TextUtils.isEmpty(tabid)) {
            model.addExtraParams(new String[]{"tabid=" + tabid});
        }
        if (!TextUtils.isEmpty(period)) {
            model.addExtraParams(new String[]{"period=" + period});
        }
        return model;
    }

    public static boolean isAppOnforeground() {
        if (MiddlewareProxy.getGlobalCurrentActivity() != null) {
            return true;
        }
        return false;
    }

    /**
     * 获取券商Logo ID
     *
     * @param activity
     * @param qsName
     * @return
     */
    public static int getQSLogoResourceId(Context activity, String qsName) {
        int qsLogoResId = R.drawable.icon;
        if (activity != null && !TextUtils.isEmpty(qsName)) {
            Resources mRes = activity.getResources();
            int resId = 0;
            if (mRes != null) {
                resId = mRes.getIdentifier("weituo_qs_logo_" + qsName.toLowerCase(Locale.getDefault()),
                        "drawable", activity.getPackageName());
            }

            if (resId != 0) {
                qsLogoResId = resId;
            }
        }

        return qsLogoResId;
    }

    public static boolean hasPermission(int index) {
        boolean hasPermission = false;

        if (index >= 0) {
            String sid = UserManager.instance.getSid();
            int len = sid == null ? 0 : sid.length();
            if (len > index && sid.charAt(index) == '1') {
                hasPermission = true;
            }
        }

        return hasPermission;
    }

    /**
     * 是否有L2权限
     *
     * @return
     */
    public static boolean hasL2Permission() {
        return UserManager.instance.isL2() && hasPermission(12);
    }

    /**
     * 是否有云服务权限
     * @return
     */
    public static boolean hasCloudPermission() {
        return MiddlewareProxy.getCloudBuyInfo().isEnabled();
    }

    /**
     * 判断是否有沪港通交易权限
     *
     * @param sid
     * @return
     */
    public static boolean isHGTJiaoYi(String sid) {
        boolean z = false;
        if (sid != null && sid.length() > 2 && sid.charAt(2) == '1') {
            z = true;
        }
        return z;
    }

    public static void setTitleBarAndStatusBarBgColor(int color) {
        try {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null) {
                TitleBar titleBar = uiManager.getTitleBar();
                if (titleBar != null) {
                    MiddlewareProxy.changeStatusBackgroundColor(MiddlewareProxy.getHexin(), color);
                    titleBar.setBackgroundColor(color);
                }
            }
        } catch (IllegalArgumentException e) {
            Logger2.e(e);
        }
    }

    public static int getSpecificAlphaColor(int color, float alpha) {
        return (((int) (255.0f * alpha)) << 24) | (16777215 & color);
    }

    public static void resetTitleBarAndStatusBarBgColor() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            TitleBar titleBar = uiManager.getTitleBar();
            if (titleBar != null) {
                MiddlewareProxy.changeStatusBackgroud(MiddlewareProxy.getHexin(), isUserVIP());
                titleBar.setBackgroundColor(MiddlewareProxy.getTitleBgColor(isUserVIP(), false));
            }
        }
    }

    /**
     * 判断是否是港股
     *
     * @param stockCode 股票code
     * @return
     */
    public static boolean isHKStock(String stockCode) {
        if (TextUtils.isEmpty(stockCode)) {
            return false;
        }
        return stockCode.startsWith("HK");
    }

    /**
     * 判断是否是港股
     *
     * @param marketId 市场id
     * @return
     */
    public static boolean isHKStockByMarket(String marketId) {
        return MarketUtils.isHkMarket(marketId) || MarketUtils.isHkIndex(marketId);
    }

    /**
     * 判断是否是美股
     *
     * @param marketId 市场id
     * @return
     */
    public static boolean isUSStockByMarket(String marketId) {
        return MarketUtils.isUsMarket(marketId) || MarketUtils.isUsIndex(marketId);
    }

    public static String getPriceByHKPrice(String price) {
        if (price.startsWith("HK$")) {
            price = price.replace("HK$", "");
        }
        return price;
    }

    private static List<String> marketIdList = null;

    /**
     * 只判断是否是沪深
     *
     * @param marketId
     * @return
     */
    public static boolean isMarketIdInHSStock(String marketId) {
        if (TextUtils.isEmpty(marketId)) {
            return false;
        }

        if (marketIdList == null) {
            marketIdList = new ArrayList<String>(10);
            marketIdList.add("17");
            marketIdList.add("18");
            marketIdList.add("33");
            marketIdList.add("34");
        }
        return marketIdList.contains(marketId);
    }

    public static boolean isMarketIdHSA(String marketId) {
        if (TextUtils.isEmpty(marketId)) {
            return false;
        }
        return ("17".equals(marketId) || "33".equals(marketId));
    }

    /**
     * 根据当前价格获取最小价格变动单位，价格恰在分界点且aboutWidth为false时取较大一档
     *
     * @param curPrice
     * @param aboutWidth
     * @return
     */
    public static double getMinPriceStep(double curPrice, boolean aboutWidth) {
        double ret = 0.0d;
        double bjts_jiageTick_low = 0.001d;
        double bjts_jiageTick_upp = 0.005d;
        double bjts_jiageTick_upp2 = 0.01d;
        double bjts_jiageTick_upp3 = 0.02d;
        double bjts_jiageTick_upp4 = 0.05d;
        double bjts_jiageTick_upp5 = 0.1d;
        double bjts_jiageTick_upp6 = 0.2d;
        double bjts_jiageTick_upp7 = 0.5d;
        double bjts_jiageTick_upp8 = 1.0d;
        double bjts_jiageTick_upp9 = 2.0d;
        double bjts_jiageTick_upp10 = 5.0d;
        if (curPrice <= 0.25d) {
            ret = bjts_jiageTick_low;
        } else if (curPrice <= 0.5d) {
            ret = bjts_jiageTick_upp;
        } else if (curPrice <= 10.0d) {
            ret = bjts_jiageTick_upp2;
        } else if (curPrice <= 20.0d) {
            ret = bjts_jiageTick_upp3;
        } else if (curPrice <= 100.0d) {
            ret = bjts_jiageTick_upp4;
        } else if (curPrice <= 200.0d) {
            ret = bjts_jiageTick_upp5;
        } else if (curPrice <= 500.0d) {
            ret = bjts_jiageTick_upp6;
        } else if (curPrice <= 1000.0d) {
            ret = bjts_jiageTick_upp7;
        } else if (curPrice <= 2000.0d) {
            ret = bjts_jiageTick_upp8;
        } else if (curPrice <= 5000.0d) {
            ret = bjts_jiageTick_upp9;
        } else {
            ret = bjts_jiageTick_upp10;
        }
        if (!aboutWidth) {
            if (curPrice == 0.25d) {
                ret = bjts_jiageTick_upp;
            } else if (curPrice == 0.5d) {
                ret = bjts_jiageTick_upp2;
            } else if (curPrice == 10.0d) {
                ret = bjts_jiageTick_upp3;
            } else if (curPrice == 20.0d) {
                ret = bjts_jiageTick_upp4;
            } else if (curPrice == 100.0d) {
                ret = bjts_jiageTick_upp5;
            } else if (curPrice == 200.0d) {
                ret = bjts_jiageTick_upp6;
            } else if (curPrice == 500.0d) {
                ret = bjts_jiageTick_upp7;
            } else if (curPrice == 1000.0d) {
                ret = bjts_jiageTick_upp8;
            } else if (curPrice == 2000.0d) {
                ret = bjts_jiageTick_upp9;
            } else if (curPrice == 5000.0d) {
                ret = bjts_jiageTick_upp10;
            }
        }
        return ret;
    }

    public static double getMeiPriceStep(double curPrice, boolean aboutWidth) {
        double wid = 0.01d;
        double cur = 0.001d;
        if (curPrice < 1.0d || (aboutWidth && curPrice == 1.0d)) {
            return cur;
        }
        return wid;
    }

    public static String getRunDecipheringString(byte[] desByte, byte[] secretKey) {
        StreamCipher sc = new StreamCipher(secretKey);
        if (desByte != null) {
            sc.crypt(desByte, 0, desByte.length, false);
            return new String(desByte);
        }
        return null;
    }

    public static byte[] getRunEncryptString(String desString, byte[] secretKey) {
        StreamCipher sc = new StreamCipher(secretKey);
        byte[] destByte = null;
        if (desString != null) {
            destByte = desString.getBytes();
            sc.crypt(destByte, 0, destByte.length, true);
        }
        return destByte;
    }

    /**
     * 判断是否过了间隔时间
     *
     * @param spName
     * @param key
     * @param interval
     * @return
     */
    public static boolean judgeIntervalTimeOver(String spName, String key, long interval) {
        long timeDifference = System.currentTimeMillis() - SharedPrefsHelper.getLong(HexinApplication.getInstance(), spName, key);
        return timeDifference >= interval;
    }

    /**
     * 检查股票基本信息(如StockCode,Market等是否有效)
     *
     * @param stockInfo
     * @return
     */
    public static boolean isStockInfoValidate(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            if (stockInfo.mMarket == null) {
                stockInfo.mMarket = "";
            }
            if (!TextUtils.isEmpty(stockInfo.mStockCode) && !TextUtils.isEmpty(stockInfo.mMarket)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isStockInfoValidate(SelfStockInfo2 stockInfo2) {
        if (stockInfo2 != null && !TextUtils.isEmpty(stockInfo2.getStockCode())
                && !TextUtils.isEmpty(stockInfo2.getMarket())) {
            return true;
        }
        return false;
    }

    public static boolean isAllSameMarketIdInList(StringList list) {
        try {
            if (list != null && list.size() > 0) {
                int len = list.size() - 1;
                for (int i = 0; i < len; i++) {
                    String a = (String) list.get(i);
                    String b = (String) list.get(i + 1);
                    if (a == null || b == null) {
                        return false;
                    } else if (!TextUtils.equals(a.trim(), b.trim())) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            Logger2.e(e);
        }
        return false;
    }

    /**
     * 确认marketId是否可用
     *
     * @param marketId
     * @return
     */
    public static boolean isMarketIdAvailable(String marketId) {
        if (!(TextUtils.isEmpty(marketId) || "-1".equals(marketId) || "null".equals(marketId)
                || "--".equals(marketId))) {
            return true;
        }
        return false;
    }

    /**
     * 判断stockName是否可用
     *
     * @param stockName
     * @return
     */
    public static boolean isStockNameAvailable(String stockName) {
        if (!(TextUtils.isEmpty(stockName) || "-1".equals(stockName) || "null".equals(stockName)
                || "--".equals(stockName))) {
            return true;
        }
        return false;
    }

    /**
     * 判断stockCode是否可用
     *
     * @param stockCode
     * @return
     */
    public static boolean isStockCodeAvailable(String stockCode) {
        return !(stockCode == null || "".equals(stockCode.trim()) || "null".equals(stockCode) || "--"
                .equals(stockCode));
    }

    /**
     * 按照不同市场保留不同的小数位
     *
     * @param price
     * @param marketId
     * @return
     */
    public static double getRoundByMarketId(double price, String marketId) {
        if (MarketUtils.isCnMarket(marketId) || MarketUtils.isHkMarket(marketId) || MarketUtils.isUsMarket(marketId)
                || String.valueOf(18).equals(marketId)) {
            return Math.round(1000.0d * price) / THREE_DECIMAL_ROUND_DOUBLE;
        }
        return Math.round(100.0d * price) / TWO_DECIMAL_ROUND_DOUBLE;
    }

    public static int getAppStatus() {
        return SharedPrefsHelper.getInt("_sp_msg_center_profile",
                "sp_msg_center_version", 0);
    }

    public static String getSystemProperty() {
        String many = SharedPrefsHelper.getString("sp_system_property", "sp_key_system_property_str");
        Logger2.d(TAG, "system = " + many + "isObtainSystemProperty() = " + isObtainSystemProperty());
        if (TextUtils.isEmpty(many) && !isObtainSystemProperty()) {
            Properties prop = new Properties();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                prop.load(fis);
            } catch (IOException e) {
                Logger2.e(e);
                many = Build.BRAND;
                return many;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e22) {
                        Logger2.e(e22);
                    }
                }
            }
            String brand = prop.getProperty(KEY_PRODUCT_BRAND);
            Logger2.d(TAG, "brand = " + brand);
            String miuiCode = prop.getProperty(KEY_MIUI_VERSION_CODE);
            boolean lookLikemi = miuiCode != null || prop.getProperty(KEY_MIUI_VERSION_NAME) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE) != null;
            if (!lookLikemi) {
                lookLikemi = KEY_XIAOMI.equals(brand);
            }
            if (lookLikemi) {
                many = SYSTEM_MIUI;
                SharedPrefsHelper.putString("sp_system_property", "sp_key_system_property_str", SYSTEM_MIUI);
                SharedPrefsHelper.putString("sp_system_property", "sp_key_system_miui_code", miuiCode);
            } else {
                boolean lookLikeEmui = false;
                if (prop.containsKey(KEY_EMUI_API_LEVEL)) {
                    String emuiApiLevelStr = prop.getProperty(KEY_EMUI_API_LEVEL);
                    int emuiApiLevel = -1;
                    try {
                        emuiApiLevel = Integer.parseInt(emuiApiLevelStr);
                    } catch (Exception e22) {
                        Logger2.e(e22);
                    }
                    lookLikeEmui = emuiApiLevel > 0;
                }
                if (!(lookLikeEmui || !KEY_HUAWEI.equals(brand))) {
                    lookLikeEmui = true;
                }
                if (lookLikeEmui) {
                    many = SYSTEM_EMUI;
                    SharedPrefsHelper.putString("sp_system_property", "sp_key_system_property_str", SYSTEM_EMUI);
                } else {
                    setSystemPropertyObtained(true);
                }
            }
        }
        return many;
    }

    public static boolean isMIUI() {
        String many = getSystemProperty();
        if (SYSTEM_MIUI.equals(many) || "Xiaomi".equals(many) || "Xiaomi".equals(Build.BRAND) || "Xiaomi".equals(Build
                .MANUFACTURER)) {
            return true;
        }
        return false;
    }

    public static boolean isEmui() {
        String many = getSystemProperty();
        if (SYSTEM_EMUI.equals(many) || isHuaweiBrand(many)) {
            return true;
        }
        return false;
    }

    public static boolean isFlymeV5OrNewer() {
        boolean mIsFlymeV5OrNewer = false;
        if (PROP_VAL_BRAND_MEIZU.equals(Build.BRAND) || !TextUtils.isEmpty(Build.FINGERPRINT) && Build.FINGERPRINT.contains
                (PROP_VAL_FINGERPRINT_MEIZU) || !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.contains
                (PROP_VAL_FINGERPRINT_MEIZU)) {
            try {
                String phoneDisplay = Build.DISPLAY;
                Pattern p = Pattern.compile("(\\d+\\.)");
                Matcher m = p.matcher(phoneDisplay);
                if (m.find()) {
                    int version = Integer.parseInt(m.group().split("\\.")[0]);
                    Logger2.i(TAG, "phone display = " + phoneDisplay + "  and version = " + version);
                    if (version >= 5) {
                        mIsFlymeV5OrNewer = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return mIsFlymeV5OrNewer;
    }

    public static boolean isHuaweiBrand(String many) {
        if (!TextUtils.isEmpty(many)) {
            String brand = many.toLowerCase();
            for (String huaweiBrand : HUAWEI_BRANDS) {
                if (huaweiBrand.equals(brand)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getMIUIVersion() {
        if (isMIUI()) {
            return SharedPrefsHelper.getString("sp_system_property", "sp_key_system_miui_code");
        }
        return null;
    }

    public static boolean isUseThirdPartyPush() {
        return PushManager.getInstance().isEnabled();
    }

    public static void setSystemPropertyObtained(boolean isObtained) {
        SharedPrefsHelper.putBoolean("sp_system_property", "system_key_property_str_flag", isObtained);
    }

    private static boolean isObtainSystemProperty() {
        return SharedPrefsHelper.getBoolean("sp_system_property", "system_key_property_str_flag", false);
    }

    public static boolean isSamsung() {
        return getPhoneManufacturer().toLowerCase().contains(PROP_VAL_MANUFACTURER_SAMSUNG.toLowerCase());
    }

    public static boolean isHarmonyOS() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return SYSTEM_HARMONY_OS.equals(osBrand);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    @NonNull
    private static String getPhoneManufacturer() {
        String manufacturer = Build.MANUFACTURER;

        if (manufacturer != null) {
            manufacturer = manufacturer.trim();
        } else {
            manufacturer = "";
        }

        return manufacturer;
    }

    public static void setEnglishContentDescription(String key, String title, View view) {
        String userKey = key == null ? "" : key;
        String desc = userKey + title + HexinApplication.getInstance().getString(R.string.tech);
        view.setContentDescription(desc);
    }

    /**
     * 是否是空白页
     *
     * @param forward 页面id
     * @return true 空白页, false 非空白页
     */
    public static boolean isBlankPage(int forward) {
        return (forward == R.id.hxtransition_no_title_blank || forward == R.id.hxtransition_title_blank);
    }

    public static void jumpToBindMobilePage(Context context) {
        LoginNavigator.instance.navigate(ContextHolder.getContext(), 0);
    }

    public static void setDataChanged(AdapterView adapterView, boolean b) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 18 && sdkVersion <= 20) {
            try {
                Field mDataChanged = AdapterView.class.getDeclaredField("mDataChanged");
                mDataChanged.setAccessible(true);
                mDataChanged.set(adapterView, b);
            } catch (Exception e) {
                Logger2.e(e);
            }
        }
    }

    public static void jumpToNoNativeTitleWebPage(String url) {
        ActionRequest action = new ActionRequest(1, 2804, false);
        action.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(
                url, 0, -1)));
        MiddlewareProxy.executorAction(action);
    }

    public static void jumpToNoNativeTitleWebPage(String title, String url) {
        ActionRequest action = new ActionRequest(1, 2804, false);
        action.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity
                (title, 0, -1, url)));
        MiddlewareProxy.executorAction(action);
    }

    /**
     * 开屏广告的跳转
     *
     * @param openAdModel
     * @param key
     */
    public static void loadKaiPingJumpPage(OpeningAdvertising.OpenAdModel openAdModel, String key) {
        String isSupportScheme = openAdModel.isSupportScheme;
        String url = openAdModel.jumpUrl;
        String scheme = openAdModel.scheme;
        String title = openAdModel.title;
        String packageName = openAdModel.packageName;
        if (!TextUtils.isEmpty(isSupportScheme) && !TextUtils.equals(isSupportScheme, "1") &&
                !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(scheme)) {
            Context context = ActivityHolder.getTopActivity();
            if (NetworkUtils2.isInstalled(context, packageName)) {
                resetCurCBASModel(key);
                boolean success = openAppWithScheme(context, scheme);
                if (!success) {
                    loadKaiPingJumpPage(url, title, key);
                }
            } else {
                loadKaiPingJumpPage(url, title, key);
            }
        } else {
            loadKaiPingJumpPage(url, title, key);
        }
    }

    public static void loadKaiPingJumpPage(String jumpUrl, String title, String key) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            resetCurCBASModel(key);
            boolean isJumpFinancial = HxURLIntent.isJumpFinancialAction(jumpUrl);
            if (isJumpFinancial) {
                FinancialJumpHelper.jump(true);
            } else {
                UrlUtils.openUrl(jumpUrl, title, 2804);
            }
        }
    }

    private static void resetCurCBASModel(String key) {
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (!TextUtils.isEmpty(key) && dataManager != null) {
            dataManager.resetCbas(key);
        }
    }

    public static String uncompressedJsonData(byte[] byteArray) {
        String jsonData = null;
        if (byteArray != null) {
            byte[] buffer = null;
            try {
                int jsonLength = Snappy.uncompressedLength(byteArray, 0, byteArray.length);
                buffer = new byte[jsonLength];
                Snappy.uncompress(byteArray, 0, byteArray.length, buffer, 0);
                jsonData = new String(buffer);
            } catch (IOException e) {
                Logger2.e(e);
                if (buffer != null) {
                    jsonData = new String(buffer);
                }
            }

        }
        return jsonData;
    }

    public static byte[] unpressedJsonData(byte[] byteArray) {
        byte[] buffer = null;
        if (byteArray != null) {
            try {
                int jsonLength = Snappy.uncompressedLength(byteArray, 0, byteArray.length);
                buffer = new byte[jsonLength];
                Snappy.uncompress(byteArray, 0, byteArray.length, buffer, 0);
                return buffer;
            } catch (IOException e) {
                Logger2.e(e);
                if (buffer != null) {
                    return buffer;
                }
            }

        }

        return null;
    }

    /**
     * @param content  字符串
     * @param start    开始
     * @param end      结束
     * @param colorRes 颜色的资源文件名
     * @return
     */
    public static SpannableStringBuilder getSpannbleString(Context context, String content,
                                                           int start, int end, int colorRes) {
        if (end < start || context == null || content == null) {
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        int color = ThemeManager.getColor(context, colorRes);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    public static boolean isSupportA50Transaction(EQBasicStockInfo stockInfo) {
        boolean isSupport = false;
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        if (accountInfo != null) {
            for (String account : A50CodeList.codes) {
                if (MarketUtils.isA50Stock(stockInfo) && TextUtils.equals(account, accountInfo.getAccountCode())) {
                    isSupport = true;
                    break;
                }
            }
        }
        return isSupport;
    }

    public static int getFlashTradeKeyboardHeight(Context context) {
        return context == null ? 0 : context.getResources().getDimensionPixelSize(R.dimen.key_height_flash_trade) * 4;
    }

    public static int getFlashTradeTopViewKeyboardHeight(Context context) {
        if (context == null) {
            return 0;
        }

        // 键盘高度加上topView的高度
        int height = context.getResources().getDimensionPixelSize(R.dimen.key_height_flash_trade) * 4;
        height += getFlashTradeTopViewHeight(context);

        return height;
    }

    public static int getFlashTradeTopViewHeight(Context context) {
        return context == null ? 0 : context.getResources().getDimensionPixelSize(R.dimen.dp_22);
    }

    public static boolean isErrorPage(String url) {
        int resId = ThemeManager.getCurrentTheme() == 0 ? R.string.webview_requesterror_url_white : R.string.webview_requesterror_url_night;
        String requestError = ResourceManager.getInstance().getString(resId);
        return requestError != null && requestError.equals(url);
    }

    public static boolean isRelativeETFTabItem(int tabId) {
        return tabId == 30;
    }

    public static void removeRiskyJsFromWebView(WebView webView) {
        if (webView != null) {
            webView.removeJavascriptInterface(RISKY_JS_SEARCHBOX);
            webView.removeJavascriptInterface(RISKY_JS_TRAVERSAL);
            webView.removeJavascriptInterface(RISKY_JS_ACCESSIBILITY);
        }
    }

    /**
     * calculate the position of the bubble guide (offset[1]) and of its arrow (offset[0])
     *
     * @param offset
     * @param startOffset
     * @param width
     * @param rltWidth
     */
    public static void calculateBubbleGuidePosition(int[] offset, int startOffset, int width, int rltWidth) {
        if (offset == null || offset.length < 2) {
            return;
        }
        float density = DisplayDensity.density;
        if (density == 0.0f) {
            density = 1.0f;
        }
        int padding = (int) (5.0f * density);
        int border = (int) (4.0f * density);
        int fixedOffset = (int) (10.0f * density);
        int leftWidth = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen
                .bubble_guide_pop_arrow_width);
        int rightPos = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        int rltHalfWidth = rltWidth >> 1;
        int leftHalfWidth = leftWidth >> 1;
        int middlePos = (width >> 1) + startOffset;
        if (middlePos > rltHalfWidth + padding) {
            if (rightPos - middlePos > rltHalfWidth) {
                offset[1] = middlePos - rltHalfWidth;
                offset[0] = middlePos - offset[1] - leftHalfWidth;
                return;
            }
            offset[1] = (rightPos - padding) - rltWidth;
            int i = offset[1];
            int rightMiddle = ((rightPos - padding) - middlePos) - leftHalfWidth;
            if (rightMiddle < fixedOffset) {
                int diff = fixedOffset - rightMiddle;
                if (startOffset + border < (middlePos - diff) - leftHalfWidth) {
                    offset[0] = (middlePos - diff) - leftHalfWidth;
                    offset[0] = offset[0] - i;
                    return;
                }
                offset[0] = (startOffset + border) - i;
                return;
            }
            offset[0] = (middlePos - i) - leftHalfWidth;
            return;
        }
        offset[1] = padding;
        int leftMiddle = (middlePos - leftHalfWidth) - offset[0];
        if (leftMiddle < fixedOffset) {
            int diff = fixedOffset - leftMiddle;
            if ((startOffset + width) - border > (middlePos + leftWidth) + diff) {
                offset[0] = (((middlePos + leftWidth) + diff) - leftWidth) - offset[1];
                return;
            } else {
                offset[0] = (((startOffset + width) - border) - leftWidth) - offset[1];
                return;
            }
        }
        offset[0] = (middlePos - leftHalfWidth) - offset[1];
    }
    public static PopupWindow getBubbleGuidePop(Context context,int res) {
        View view = LayoutInflater.from(context).inflate(R.layout.bubble_guide_pop, null);
        ((TextView) view.findViewById(R.id.bubble_guide_content)).setText(res);

        // 字号加大的时候处理
        if(DisplayConfig.largeFont) {
            ((TextView) view.findViewById(R.id.bubble_guide_content)).setTextSize(context.getResources().
                    getDimensionPixelOffset(R.dimen.view_ps_pop_value_textsize));
        }
        PopupWindow pop = new PopupWindow(view, -2, -2);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.guideAnim);
        pop.setBackgroundDrawable(new BitmapDrawable());
        return pop;
    }

    public static PopupWindow getBubbleGuidePopWithCustomLayout(Context context, String message, int layoutRes) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.bubble_guide_content)).setText(message);
        // 字号加大的时候处理
        if(DisplayConfig.largeFont){
            ((TextView) view.findViewById(R.id.bubble_guide_content))
                    .setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.view_ps_pop_value_textsize));
        }
        PopupWindow pop = new PopupWindow(view, -2, -2);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.guideAnim);
        pop.setBackgroundDrawable(new BitmapDrawable());
        return pop;
    }

    public static PopupWindow getTopBubbleGuidePop(Context context, int resId) {
        View view = LayoutInflater.from(context).inflate(R.layout.bubble_guide_pop_top, null);
        ((TextView) view.findViewById(R.id.bubble_guide_content)).setText(resId);

        PopupWindow pop = new PopupWindow(view, -2, -2);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.guideAnim);
        pop.setBackgroundDrawable(new BitmapDrawable());
        return pop;
    }

    public static Typeface getDigitalTypeface() {
        Typeface mTypeface = HexinApplication.getInstance().getTypeface();
        try {
            if (null == mTypeface) {
                mTypeface = Typeface.createFromAsset(HexinApplication.getInstance().getAssets(), "fonts/digital.ttf");
                HexinApplication.getInstance().setTypeface(mTypeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTypeface;
    }

    public static Typeface getTypeFace(Context context, String FONT_TTF) {
        Typeface mTypeface = ((HexinApplication) context.getApplicationContext()).getTypeface();
        if (null == mTypeface) {
            try {
                mTypeface = Typeface.createFromAsset(context.getAssets(), FONT_TTF);
                ((HexinApplication) context.getApplicationContext()).setTypeface(mTypeface);
            } catch (Exception e) {
                Logger2.e(" FenshiHeadLineView ", "FONT_TTF CAN NOIT SUPPORT");
                mTypeface = Typeface.DEFAULT;
            }
        }
        return mTypeface;
    }

    private static boolean isStringCnExceedThre(String strings, int thre) {
        if (TextUtils.isEmpty(strings)) {
            return false;
        }
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(strings);
        boolean result;
        int count = 0;
        while (m.find()) {
            count++;
        }
        if (count >= thre) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static String processForStockNameExpand(String strings, int thre) {
        if (TextUtils.isEmpty(strings) || strings.length() <= thre) {
            return strings;
        }
        if (isStringCnExceedThre(strings, thre)) {
            strings = strings.substring(0, thre) + "...";
        }
        return strings;
    }

    public static boolean checkCodeValid(String code) {
        if (code == null || code.length() != 6 || !(code.startsWith("00") || code.startsWith("60") || code.startsWith
                ("30"))) {
            return false;
        }
        return true;
    }

    public static boolean isValidStockFlag(String stockFlag) {
        return !TextUtils.isEmpty(stockFlag)
                && !"--".equals(stockFlag)
                && !"".equals(stockFlag.trim())
                && stockFlag.trim().matches("[0-9]+");
    }

    public static String getResultFromResMsg(HttpRequester.HttpResponse2 msg) {
        if (msg == null) {
            return null;
        }
        HttpURLConnection connection = msg.connection;
        if (msg.stream == null) {
            if (connection != null) {
                connection.disconnect();
            }
            return null;
        }
        BufferedReader bufferedReader = null;
        String result = "";
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(msg.stream));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                result = result + line;
            }
        } catch (IOException e) {
            Logger2.e(e);
            result = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    Logger2.e(e2);
                }
            }
        }
        return result;
    }

    public static String stockSearchDeleteSPChars(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        char[] initChars = input.toCharArray();
        boolean isReplaceSign = false;
        for (int i = 0; i < initChars.length; i++) {
            if (Arrays.binarySearch(SpecialCharTable.getChars(), initChars[i]) >= 0) {
                isReplaceSign = true;
                initChars[i] = '\u0000';
            }
        }
        if (isReplaceSign) {
            return String.valueOf(initChars).replace("\u0000", "");
        }
        return input;
    }

    public static void setBitMapFromNet(final String url, final int bgResId, final ImageView imageView) {
        Bitmap add = null;
        if (url != null) {
            imageView.setTag(url);
            add = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), url, new FirstpageBitmapManager.BitmapDownloadListener() {
                @Override
                public void onBitmapDownloadComplete() {
                    UiThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            if (imageView.getTag() != null && url.equals(imageView.getTag())) {
                                setBitMapFromNet(url, bgResId, imageView);
                            }
                        }
                    });
                }
            }, true);
        }
        if (add == null && bgResId > 0) {
            add = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), bgResId);
        }
        imageView.setImageBitmap(ThemeManager.getTransformedBitmap(add));
    }

    public static void getFocusable(final View view, int delaymillis) {
        if (view != null) {
            if (delaymillis < 0) {
                delaymillis = 300;
            }

            UiThreadHelper.postDelayed(new Runnable() {
                public void run() {
                    view.setFocusableInTouchMode(true);
                    view.setFocusable(true);
                    view.requestFocus();
                }
            }, delaymillis);
        }
    }

    @Nullable
    public static String getCurUserBindPhoneNum() {
        return UserManager.instance.getBindPhone();
    }

    /**
     * 格式化http为https
     *
     * @param url
     * @return
     */
    public static String formatHttpToHttps(String url) {
        // Url为https开头就不需要转换了
        if (!TextUtils.isEmpty(url) && !url.startsWith("https:") && url.startsWith("http:") && HttpsUrlChecker.isHttpsRequired(url)) {
            url = url.replaceFirst("http:", "https:");
        }

        return url;
    }

    /**
     * 判断当前是否是中国移动手机号段
     *
     * @param context
     * @return
     */
    public static boolean isCMSimOperativeState(Context context) {
        boolean isCMOperativeState = false;

        if (null == context) {
            return isCMOperativeState;
        }

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == manager) {
            return isCMOperativeState;
        }

        String simOperatorStr = manager.getSimOperator();
        if (!TextUtils.isEmpty(simOperatorStr)) {
            String simOperator = simOperatorStr.trim();
            if (TextUtils.equals(simOperator, "46000")
                    || TextUtils.equals(simOperator, "46002")
                    || TextUtils.equals(simOperator, "46004")
                    || TextUtils.equals(simOperator, "46007")) {
                isCMOperativeState = true;
            }
        }

        return isCMOperativeState;
    }

    /**
     * 根据字符串形式的整数版本号判断当前版本是否在区间内
     *
     * @param startStr
     * @param endStr
     * @return true说明在区间内；false说明不在区间内;
     */
    public static boolean isVersionRight(@Nullable String startStr, @Nullable String endStr) {

        boolean isRight = true;
        int endVersion = -1;
        int startVersion = -1;
        int versionCode = HangqingConfigManager.getVersion();

        unnamed.Logger2.i(TAG, "_isVersionRight() startVersion = " + startStr + " endVersion = " + endStr);

        if (!TextUtils.isEmpty(startStr)) {
            try {
                startVersion = Integer.valueOf(startStr);
                // 下发的比当前的版本要大说明不符合条件
                if (startVersion > versionCode) {
                    isRight = false;
                }
            } catch (Exception e) {
                unnamed.Logger2.e(TAG, "_isVersionRight() startVersion error, startVersion = " + startStr);
                unnamed.Logger2.e(e);
                isRight = false;
            }

        } else {
            unnamed.Logger2.i(TAG, "_isVersionRight() startVersion empty");
        }

        if (!TextUtils.isEmpty(endStr)) {
            try {
                endVersion = Integer.valueOf(endStr);
                // 下发的比当前的版本要小说明不符合条件
                if (endVersion < versionCode) {
                    isRight = false;
                }
            } catch (Exception e) {
                unnamed.Logger2.e(TAG, "_isVersionRight() endVersion error, endVersion = " + endStr);
                unnamed.Logger2.e(e);
                isRight = false;
            }

        } else {
            unnamed.Logger2.i(TAG, "_isVersionRight() endVersion empty");
        }

        return isRight;
    }

    /**
     * 判断是不是结构化的k线界面
     *
     * @param frameId
     * @return
     */
    public static boolean isKlineFrameId(String frameId) {
        boolean isKline = false;

        int id = 0;

        try {
            id = Integer.valueOf(frameId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        for (int falg : FRAME_ID_KLINE_V) {
            if (falg == id) {
                isKline = true;
                break;
            }
        }

        return isKline;
    }

    /**
     * 判断是不是结构化的分时界面
     *
     * @param frameId
     * @return
     */
    public static boolean isFenshiFrameId(String frameId) {
        boolean isFenshi = false;

        int id = 0;

        try {
            id = Integer.valueOf(frameId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        for (int falg : FRAME_ID_FENSHI_V) {
            if (falg == id) {
                isFenshi = true;
                break;
            }
        }

        return isFenshi;
    }

    private static final int[] FRAME_ID_KLINE_V = new int[]{
            2216,
            2225,
            2344,
            2342,
            2361,
            2324,
            2352,
            2328,
            4004,
            2386,
    };

    private static final int[] FRAME_ID_FENSHI_V = new int[]{
            2205,
            2210,
            2233,
            2340,
            2338,
            2360,
            2351,
            2323,
            2327,
            2376,
            4003,
            2384,
    };


    public static String getCurrentTopActivity(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
        if (info != null && info.size() != 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = info.get(0);
            if (runningTaskInfo != null) {
                ComponentName componentName = runningTaskInfo.topActivity;
                if (componentName != null) {
                    String className = componentName.getClassName();
                    return className;
                }
            }
        }
        return null;
    }


    /**
     * 进入系统分享
     *
     * @param pkfile
     * @param context
     */
    public static void gotoSystemShare(String pkfile, Context context) {
        File file = new File(pkfile);

        int currentapiVersion = Build.VERSION.SDK_INT;
        Uri uri = null;
        if (currentapiVersion < 24) {
            uri = Uri.fromFile(file);
        } else {
            //把文件路径换成content://Uri的形式
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.ImageColumns.DATA + "=? ",
                    new String[]{pkfile}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/image/media");
                    uri = Uri.withAppendedPath(baseUri, "" + id);
                }
                cursor.close();
            }
            if (uri == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, pkfile);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }


        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * 判断当前主界面是否为爱基金插件的主界面（包括iFund和基金tab）
     *
     * @param context
     * @return
     */
    public static boolean isIjijinPluginActivityOnForeground(Context context) {
        String currentActivityClass = getCurrentTopActivity(context);
        if (DL_ACTIVITY_PROXY.equals(currentActivityClass)
                || DL_FRAGMENT_ACTIVITY_PROXY.equals(currentActivityClass)
                || I_FUND_TAB_ACTIVITY_PROXY.equals(currentActivityClass)) {
            return true;
        }
        return false;
    }

    private static final String DL_ACTIVITY_PROXY = "com.ryg.dynamicload.proxy.DLActivityProxy";
    private static final String DL_FRAGMENT_ACTIVITY_PROXY = "com.ryg.dynamicload.proxy.DLFragmentActivityProxy";
    private static final String I_FUND_TAB_ACTIVITY_PROXY = "com.evtanix.plat.android.IFundTabActivityProxy";


    /**
     * 是否处于开户状态
     * @return
     */
    public static boolean isInOpeningKaihuAccount(Context context) {
        return false;
    }

    /**
     * 优先获取dynamicload框架的插件包名
     *
     * @param mContext
     * @return
     */
    public static String getPackageName(Context mContext) {
        if (mContext instanceof DLActivityProxy) {
            return ((DLActivityProxy) mContext).getPluginPackageName();
        } else {
            return mContext.getPackageName();
        }
    }

    /**
     * 获取客户端ip
     *
     * @return string user's model ip
     */
    public static String getClientIp() {
        return ClientIpHolder.instance.getIp();
    }

    /**
     * 判断当行ip是不是国内ip
     *
     * @return true 属于国内，false不属于
     */
    public static boolean isCurrentInlandIp() {
        boolean isInland = false;
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            IpAreaClient.IpArea ipArea = dataManager.getIpArea();
            if (ipArea == IpAreaClient.IpArea.CHINA_MAINLAND) {
                isInland = true;
            }
        }

        return isInland;
    }

    /**
     * 判断当前的ip地区是否未知
     * @return
     */
    public static boolean isCurrentIpUnknow() {
        boolean isIpUnknown = false;
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            IpAreaClient.IpArea ipArea = dataManager.getIpArea();
            if (ipArea == IpAreaClient.IpArea.UNKNOWN) {
                isIpUnknown = true;
            }
        }

        return isIpUnknown;
    }

    private static String mAdsTrackStr = "";

    /**
     * 获取广告通用token参数
     * @return string
     */
    public static String getmAdsTrackStr() {
        if (!TextUtils.isEmpty(mAdsTrackStr)) {
            return mAdsTrackStr;
        }
        Context hexinContext = HexinApplication.getInstance().getApplicationContext();
        if (hexinContext == null) {
            return "";
        }
        StringBuilder mAdsTrackBuilder = new StringBuilder().append("&mo=0");
        String imei = "";
        try {
            TelephonyManager telManager = (TelephonyManager) hexinContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String deviceid = "";
            if (telManager != null && telManager.getDeviceId() != null) {
                deviceid = telManager.getDeviceId();
            }
            if (!TextUtils.isEmpty(deviceid)) {
                imei = ByteStringCodec.encode(deviceid);
            }
        } catch (SecurityException e) {
            imei = "";
        }

        String androidId = Settings.System.getString(
                hexinContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        androidId = androidId == null ? "" : androidId;
        String encodeAndroidId = TextUtils.isEmpty(androidId) ? "" : ByteStringCodec.encode(androidId);

        String nnTemp = "";

        try {
            nnTemp = URLEncoder.encode(hexinContext.getResources().getString(com.evtanix.busannocore.R.string.app_name), "utf-8");
        } catch (UnsupportedEncodingException e) {

        }

        String nn = nnTemp;

        mAdsTrackBuilder
                .append("&m2=")
                .append(imei)
                .append("&m1a=")
                .append(encodeAndroidId)
                .append("&m1=")
                .append(androidId)
                .append("&m6=")
                .append("&m6a=")
                .append("&nn=")
                .append(nn)
                .append("&m5=")
                .append("&m0=")
                .append("&m0a=");
        unnamed.Logger2.d("HexinUtils", "Ads track info: " + mAdsTrackBuilder.toString());
        mAdsTrackStr = mAdsTrackBuilder.toString();
        return mAdsTrackStr;
    }


    public static void initMetrics(Activity mainActivity) {
        if (mainActivity == null) {
            return;
        }

        WindowManager wm = (WindowManager) mainActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            DisplayDensity.dpiScale = displayMetrics.densityDpi / 100.0F;
            DisplayDensity.density = displayMetrics.density;
        }
    }

    /**
     * 查找值在数组中的位置索引
     *
     * @param array
     * @param value
     * @return
     */
    public static int integerArrayIndexOf(int[] array, int value) {
        if (array == null || array.length == 0) {
            return -1;
        }

        for (int index = 0; index < array.length; index++) {
            if (array[index] == value) {
                return index;
            }
        }

        return -1;
    }

    public static int getHexinHeight() {
        int hexinheight = 0;
        Hexin hexinActivity = MiddlewareProxy.getHexin();
        if (hexinActivity != null) {
            View contentRootView = hexinActivity.getRootView();
            if (contentRootView != null) {
                hexinheight = contentRootView.getMeasuredHeight() - contentRootView.getPaddingTop();
            }
        }
        return hexinheight;
    }

    /**
     * 有存储权限时直接执行，否则先申请存储权限
     *
     * @param runnable
     */
    public static void requestExternalPermissionIfNeed(final Runnable runnable) {
        if (runnable != null) {
            if (PermissionChecker.hasPermission(HexinApplication.getInstance(), Manifest.permission
                    .WRITE_EXTERNAL_STORAGE)) {
                runnable.run();
            } else {
                PermissionManager.getInstance().request(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionManager.ResultCallback() {
                    @Override
                    public void onPermissionRequestResult(boolean authorized, boolean authorizeTips) {
                        if (authorized) {
                            runnable.run();
                        } else {
                            UiThreadHelper.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil2.makeText(HexinApplication.getInstance(), "请先打开存储权限", 2000, 3).show();

                                }
                            });

                        }
                    }
                });
            }
        }

    }

    public static String buildIntentInfo(Intent intent) {
        if (intent != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Intent data : ");

            final String dataString = intent.getDataString();
            sb.append("dataString=").append(dataString).append('\n');

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    sb.append(key).append("=").append(bundle.get(key)).append('\n');
                }
            }

            sb.append("scheme=").append(intent.getScheme()).append('\n');

            return sb.toString();

        } else {
            return "empty intent.";
        }
    }
    /**
     * 是否支持弹幕
     *
     * @return 支持返回true
     */
    public static boolean isSupportDanmaku(final EQBasicStockInfo basicStockInfo) {
        if (null == basicStockInfo) {
            return false;
        }
        if (TextUtils.isEmpty(basicStockInfo.mStockCode) || TextUtils.isEmpty(basicStockInfo.mMarket)) {
            return false;
        }
        return (MarketUtils.isUsMarket(basicStockInfo) && DanmakuSwitchObservable.INSTANCE.getMGGSwitch())
                || (isIndexSupport(basicStockInfo.mStockCode, basicStockInfo.mMarket) && DanmakuSwitchObservable.INSTANCE.getMDpSwitch());
    }

    public static boolean isIndexSupport(String stockCode, String marketId) {
        return ("16".equals(marketId) && "1A0001".equals(stockCode))//a股上证
                || ("32".equals(marketId) && "399001".equals(stockCode)) //a股深证
                || ("32".equals(marketId) && "399006".equals(stockCode)) //a股创业板指
                || ("48".equals(marketId) && "888666".equals(stockCode));
    }

    public static boolean isSwitchOpen(final EQBasicStockInfo basicStockInfo) {
        if (null == basicStockInfo) {
            return false;
        }
        if (TextUtils.isEmpty(basicStockInfo.mStockCode) || TextUtils.isEmpty(basicStockInfo.mMarket)) {
            return false;
        }

        return (isIndexSupport(basicStockInfo.mStockCode, basicStockInfo.mMarket) && DanmakuSwitchObservable.INSTANCE.getMDpSwitchByUser())
                || (MarketUtils.isUsMarket(basicStockInfo) && DanmakuSwitchObservable.INSTANCE.getMGgSwitchByUser());
    }
    /**
     *
     * 写持久化存储
     *
     * @param obj
     * @param name
     */
    public static void writeSettingObject(Object obj, String name) {
        File file = new File(name);
        boolean ok = false;
        if (!file.exists()) {
            try {
                ok = file.createNewFile();
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        } else ok = !file.isDirectory();
        if (ok) {
            FileOutputStream fo = null;
            ObjectOutputStream ob = null;
            try {
                fo = new FileOutputStream(file);
                ob = new ObjectOutputStream(fo);
                ob.writeObject(obj);
                ob.close();
                fo.close();
            } catch (IOException e) {
                ErrorLogger.log(e);
            } finally {
                try {
                    if (fo != null) fo.close();
                    if (ob != null) ob.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * 读持久化存储
     *
     * @param name
     * @return
     */
    public static Object readSettingObject(String name) {
        Object obj = null;
        File file = new File(name);
        if (file.exists() && !file.isDirectory()) {
            FileInputStream fo = null;
            ObjectInputStream ob = null;
            try {
                fo = new FileInputStream(file);
                ob = new ObjectInputStream(fo);
                obj = ob.readObject();
            } catch (IOException e) {
                ErrorLogger.log(e);
            } catch (ClassNotFoundException e) {
                ErrorLogger.log(e);
            } finally {
                try {
                    if (fo != null) fo.close();
                    if (ob != null) ob.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return obj;
    }

    /**
     * 解析RSA公钥证书
     */
    public static String parseRSAKey(String keyPath) {
        if (TextUtils.isEmpty(keyPath)) {
            return "";
        }
        String result = keyPath;
        if (keyPath.startsWith(BEGIN_PUBLIC_RSA_KEY)) {
            result = result.replace(BEGIN_PUBLIC_RSA_KEY, "");
        }
        if (keyPath.indexOf(END_PUBLIC_RSA_KEY) > 0) {
            result = result.replace(END_PUBLIC_RSA_KEY, "");
        }
        if (!TextUtils.isEmpty(keyPath)) {
            result = result.replaceAll("\n", "").replaceAll(SPACE_PREFIX, "");
        }
        return result;
    }

    /**
     * The app's display language: "zh-Hant" for traditional Chinese (Hant script, or Taiwan, Hong
     * Kong, Macao), "en" for English, else "zh-Hans".
     */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        String region = locale.getCountry();
        if ("zh".equals(locale.getLanguage())) {
            return "Hant".equals(locale.getScript()) || "TW".equals(region) || "HK".equals(region)
                    || "MO".equals(region) ? "zh-Hant" : "zh-Hans";
        }
        return "en".equals(locale.getLanguage()) ? "en" : "zh-Hans";
    }
}
