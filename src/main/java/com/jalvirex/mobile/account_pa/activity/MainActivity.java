/*
 * Hosts a web-based account-opening or policy flow in a WebView and acts as the native side for
 * the page. onCreate stores the launch extras in the sp_sp preferences and picks a ConfigLoader
 * environment. It then builds the page URL from a cached or freshly loaded configuration and loads
 * it, either through loadWebUrl or directly. The photo, video and device-info entry points check
 * runtime permissions first, keeping the request JSON in a field so the grant callbacks for
 * request codes 1000, 2000 and 3000 can finish the work later. Activity results go first to the
 * injected ResultHandler and are then reported to page script through execJsCallback or
 * backWebView.
 */
package com.jalvirex.mobile.account_pa.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.easypermissions.EasyPermissions;
import com.evtanix.plat.kaihu.pa.activity.VideoActivity;
import com.pingan.dialog.AlertView;
import com.jalvirex.mobile.account_pa.camera.CameraFirstHorActivity;
import com.jalvirex.mobile.account_pa.camera.CameraFirstVirActivity;
import com.jalvirex.mobile.account_pa.image.AdvancedImageUploadAlbumActivity;
import com.jalvirex.mobile.account_pa.image.AdvancedImageUploadCameraActivity;
import com.jalvirex.mobile.account_pa.image.AdvancedImageUploadCameraVirActivity;
import com.jalvirex.mobile.account_pa.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfo;
import com.evtanix.plat.monitrade.R;
import unnamed.ConfigLoader;
import unnamed.ResultHandler;
import unnamed.ActivityResultRouter;
import com.evtanix.plat.kaihu.KaihuApp;
import unnamed.GlobalConstants;
import unnamed.FileUtils2;
import com.evtanix.plat.kaihu.common.AppInitializer;
import unnamed.JsBridge;
import unnamed.DialogHelper;
import unnamed.CryptoUtil;
import unnamed.AppLog;
import unnamed.StatusBarHelper;

/**
 * H5开户流程的主Activity
 */

public class MainActivity extends WebActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Created in onCreate with this activity and the web view, and exposed to page script under
     * the global name jsObj.
     */
    private JsBridge jsBridge;
    /**
     * Set through setResultHandler; every activity result is routed through it before the
     * request-code handling in onActivityResult runs.
     */
    private ResultHandler resultHandler;



    /**
     * Set to true at the end of the onCreate setup and cleared by the first onPause, so the window
     * background is swapped to white only once per instance.
     */
    private boolean backgound = false;
    /**
     * Non-null while the exit confirmation exists, so repeated back presses don't build a second
     * dialog.
     */
    private AlertView mAlertView = null;
    /**
     * Taken from the launching intent; when non-empty, loadWebUrl appends it as the ouInfo
     * parameter to every URL it loads.
     */
    private String ouInfo;
    /**
     * Private preferences file sp_sp that holds the launch parameters; later methods read ownerId
     * and isSDK back from it rather than from the intent.
     */
    private SharedPreferences prefs = null;
    /**
     * Kept together with deviceInfoCallback so that a later grant of request 3000 can resend the
     * device info to the same page callback.
     */
    private String deviceInfoJson;
    private String deviceInfoCallback;
    /**
     * Video request JSON saved by requestCameraPermission; startVideoFromPending parses it, either
     * at once or after request 2000 is granted.
     */
    private String pendingJson;
    /**
     * Photo request JSON saved by startCamera; startCameraActivity parses it, either at once or
     * after request 1000 is granted.
     */
    private String cameraJson;
    /**
     * Permissions needed before taking photos: camera, plus the storage pair on most devices. The
     * list is filled only when both the target and the running SDK are 23 or higher, and otherwise
     * stays empty.
     */
    private List<String> cp = new ArrayList<>();
    /**
     * Permissions needed before video: camera, audio and phone state, plus the same storage pair
     * that cp gets under the same device rule.
     */
    private List<String> enablePermission = new ArrayList<>();
    /**
     * When tokenKey, userCode and sourceKey are all non-empty, onCreate takes the loadKaihuUrl
     * path, which appends each of them to the page URL.
     */
    private String tokenKey;
    private String userCode;
    private String sourceKey;
    /**
     * At most one result message is kept here; showMessageAlert calls g() on the previous one when
     * f() returns true before building a new one.
     */
    private AlertView messageAlert;
    /**
     * The theme colors are static, so they outlive this activity. renderThemeColor sets all three,
     * startVideoActivity passes them to the video screen, and it fills the start color itself only
     * when it is still empty.
     */
    public static String themeStartColor = "";
    public static String themeEndColor = "";
    public static String themeButtonColor = "";
    /**
     * Parsed configuration for business type 1, taken from the cache or from ConfigLoader. It
     * stays null until one of them succeeds, and the camera and video starts read it.
     */
    public JSONObject kaihuConfig = null;
    /**
     * Same role for business type 2; filled by loadInsuranceUrl.
     */
    public JSONObject insuranceConfig = null;


    /**
     * Reads the launch intent, persists its values, selects the environment and then chooses the
     * URL path by businessType: 1 for account opening, 2 for policies. A missing ownerId shows a
     * toast and calls finish(), but finish() doesn't end this method, so the remaining steps still
     * run and each business branch stores its own default ownerId.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        // Resizes the layout when the keyboard opens so page inputs stay visible, and keeps the
        // keyboard hidden when the activity first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏

        // Runtime permission lists are built only when both the app's target SDK and the device
        // are at API 23 or above, since permissions are granted at install time below that.
        if (getTargetSdkVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
            cp.add(Manifest.permission.CAMERA);
            enablePermission.add(Manifest.permission.CAMERA);
            enablePermission.add(Manifest.permission.RECORD_AUDIO);
            enablePermission.add(Manifest.permission.READ_PHONE_STATE);
            // Storage permissions are added on every model except MI 5 and MI MAX. On those two
            // they are added only when Build.ID sorts at or after MMB29M: MXB48T compares greater,
            // so storage is added, while LMY47V sorts before it and is left out.
            if (!(Build.MODEL.contains("MI 5") || Build.MODEL.contains("MI MAX")) ||
                    (Build.MODEL.contains("MI 5") || Build.MODEL.contains("MI MAX")) && "MMB29M".compareTo(Build.ID)
                            <= 0) {
                cp.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                cp.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                enablePermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                enablePermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

        //支持Js与java交互
        jsBridge = new JsBridge(this, this, webView);
        // Page script reaches the bridge object as the global jsObj.
        webView.addJavascriptInterface(jsBridge, "jsObj");
        webView.getSettings().setSavePassword(false);//不保存密码
        AppLog.i("MainActivity", webView.getSettings().getUserAgentString());
        KaihuApp.init(getApplicationContext());
        backgound = true;

        AppInitializer.initialize(this);


        //获得从插件传递过来的参数
        Intent intent = getIntent();
        // Stored statically so other classes can read the package of the launching plugin.
        GlobalConstants.pluginPackage = intent.getStringExtra("pluginPackage");
        prefs = getSharedPreferences("sp_sp", MODE_PRIVATE);
        String deviceId = intent.getStringExtra("deviceId");
        // Device id priority: the intent extra, which is also persisted; then the saved value;
        // then a new random UUID with its dashes removed, giving 32 hex characters that are saved
        // for later launches.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = prefs.getString("deviceId", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                // commit writes synchronously, so the id is on disk before anything else reads the
                // preferences.
                prefs.edit().putString("deviceId", deviceId).commit();
            }
        } else {
            prefs.edit().putString("deviceId", deviceId).commit();
        }
        AppLog.i("MainActivity", "deviceId:" + deviceId);
        //渠道号
        String ownerId = intent.getStringExtra("ownerId");
        // An empty ownerId isn't written here; the business branches below store their own default
        // under the same key.
        if (!TextUtils.isEmpty(ownerId)) {
            prefs.edit().putString("ownerId", ownerId).commit();
        } else {
            Toast.makeText(this, "请传渠道号！", Toast.LENGTH_LONG).show();
            finish();
        }
        //互联网渠道
        String innerChannel = intent.getStringExtra("innerChannel");
        // An absent innerChannel is written as an empty string, so a value left by an earlier
        // launch doesn't carry into this one.
        if (!TextUtils.isEmpty(innerChannel)){
            prefs.edit().putString("innerChannel", innerChannel).commit();
        }else{
            prefs.edit().putString("innerChannel", "").commit();
        }
        String aid = intent.getStringExtra("aid");
        // aid, sid and ouid overwrite the stored values only when present, so values from earlier
        // launches remain otherwise.
        if (!TextUtils.isEmpty(aid)) {
            prefs.edit().putString("aid", aid).commit();
        }
        String sid = intent.getStringExtra("sid");
        if (!TextUtils.isEmpty(sid)) {
            prefs.edit().putString("sid", sid).commit();
        }
        String ouid = intent.getStringExtra("ouid");
        if (!TextUtils.isEmpty(ouid)) {
            prefs.edit().putString("ouid", ouid).commit();
        }
        //推荐人编号
        String recommenderNo = intent.getStringExtra("recommenderNo");
        // Written even when the extra is missing; putString with null removes the key.
        prefs.edit().putString("recommenderNoOrigin", recommenderNo).commit();
        String addonParams = intent.getStringExtra("addonParams");
        // An absent addonParams is also stored as empty, for the same reason as innerChannel.
        if (!TextUtils.isEmpty(addonParams)) {
            prefs.edit().putString("addonParams", addonParams).commit();
        } else {
            prefs.edit().putString("addonParams", "").commit();
        }
        //H5所需的参数
        String addonH5Params = intent.getStringExtra("addonH5Params");
        //环境
        String env = intent.getStringExtra("env");
        // A missing env defaults to uat_out, which selects ConfigLoader environment 2 below.
        if (!TextUtils.isEmpty(env)) {
            prefs.edit().putString("env", env).commit();
        } else {
            env = "uat_out";
            prefs.edit().putString("env", "uat_out").commit();
        }
        //是否是sdk
        String isSDK = intent.getStringExtra("isSDK");
        // Defaults to 1; loadWebUrl and the policy queries read it back as the isSDK parameter.
        if (!TextUtils.isEmpty(isSDK)) {
            prefs.edit().putString("isSDK", isSDK).commit();
        } else {
            prefs.edit().putString("isSDK", "1").commit();
        }
        tokenKey = intent.getStringExtra("tokenKey");
        userCode = intent.getStringExtra("userCode");
        sourceKey = intent.getStringExtra("sourceKey");
        // A null sourceKey is stored as an empty string, so no stale value survives.
        if (sourceKey != null) {
            prefs.edit().putString("sourceKey", sourceKey).commit();
        } else {
            prefs.edit().putString("sourceKey", "").commit();
        }
        ouInfo = intent.getStringExtra("ouInfo");
        // Built from the current date text followed by a rounded random number from 0 to 10000,
        // for example a date string ending in 4821, and stored under phoneNum.
        String phoneNum = new Date().toString() + String.valueOf(Math.round
                (Math.random() * 10000));
        prefs.edit().putString("phoneNum", phoneNum).commit();

        // Shared state is reset before any URL path runs; cameraType starts at 1 until a loaded
        // config supplies carmeraType.
        DialogHelper.init();
        GlobalConstants.loginMode = "0";
        GlobalConstants.cameraType = "1";

        //判断环境
        if (env.equalsIgnoreCase("uat_in")) {
            ConfigLoader.setEnvironment(1);

        } else if (env.equalsIgnoreCase("uat_out")) {
            ConfigLoader.setEnvironment(2);

        } else if (env.equalsIgnoreCase("fat")) {

            ConfigLoader.setEnvironment(0);

        } else if (env.equalsIgnoreCase("pro")) {

            ConfigLoader.setEnvironment(3);
        }
        // Defaults to 1 when the extra is missing; a value other than 1 or 2 matches neither
        // branch below, so no page is loaded.
        int businessType = intent.getIntExtra("businessType", 1);//1=理财开户，2=保单
        GlobalConstants.businessType = businessType;
        AppLog.i("MainActivity","ownerId=" + ownerId + "\n"
                + "innerChannel=" + innerChannel + "\n"
                + "aid=" + aid + "\n"
                + "sid=" + sid + "\n"
                + "ouid=" + ouid + "\n"
                + "recommenderNo=" + recommenderNo + "\n"
                + "addonParams=" + addonParams + "\n"
                + "addonH5Params=" + addonH5Params + "\n"
                + "env=" + env + "\n"
                + "isSDK=" + isSDK + "\n"
                + "tokenKey=" + (TextUtils.isEmpty(tokenKey) ? tokenKey : "***") + "\n"
                + "userCode=" + userCode + "\n"
                + "sourceKey=" + sourceKey + "\n"
                + "userInfo=" + ouInfo + "\n"
                + "businessType=" + businessType);

        // Account opening: an empty ownerId becomes jykh, which is stored before the channel's
        // skin color is looked up.
        if (businessType == 1) {
            if (TextUtils.isEmpty(ownerId)) {
                ownerId = "jykh";

            }
            prefs.edit().putString("ownerId", ownerId).commit();
            // Looked up by channel in DialogHelper.channelMap; it is used only for the SkinCorlor
            // parameter when cameraType is not 1.
            String skinColor = DialogHelper.channelMap.get(ownerId);


            // Shared query for the account page: channel, aid, sid and ouid always, then the
            // optional extras. For example, ownerId jykh with aid 1, sid 2 and ouid 3 gives
            // channel=jykh&aid=1&sid=2&ouid=3, and a non-empty innerChannel then adds
            // &innerChannel=...
            StringBuffer sb = new StringBuffer();
            sb.append("channel=" + ownerId)
                    .append("&aid=" + aid)
                    .append("&sid=" + sid)
                    .append("&ouid=" + ouid);
            if (!TextUtils.isEmpty(innerChannel)) {
                sb.append("&innerChannel=" + innerChannel);
            }
            if (!TextUtils.isEmpty(addonParams)) {
                sb.append("&addonParams=" + addonParams);
            }

            if (!TextUtils.isEmpty(addonH5Params)) {
                sb.append("&addonH5Params=" + addonH5Params);
            }


            // With the full login triple, the config is always fetched fresh. Otherwise a config
            // cached under configJsonForKaihu plus ownerId is used when present.
            if (!TextUtils.isEmpty(tokenKey) && !TextUtils.isEmpty(userCode) && !TextUtils.isEmpty
                    (sourceKey)) {
                loadKaihuUrl(env, ownerId, sb.toString(), skinColor);
            } else {
                GlobalConstants.cameraType = "1";
                String configKey = "configJsonForKaihu" + ownerId;
                String json = DialogHelper.getPref(this, configKey, "");
                // No cache: the page waits for ConfigLoader, and the JSON it leaves in
                // GlobalConstants.configJson is cached and then used to build the URL.
                if (TextUtils.isEmpty(json)) {
                    ConfigLoader.load(this, ownerId, new ConfigLoader.Callback() {
                        @Override
                        public void onSuccess() {
                            // WebView calls belong on the main thread, so the URL work is posted
                            // with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (!TextUtils.isEmpty(GlobalConstants.configJson)) {

                                            // ownerId is reassigned earlier in onCreate, so it
                                            // isn't effectively final and can't be captured by
                                            // this inner class; it is read back from prefs
                                            // instead.
                                            String ownerId = prefs.getString("ownerId", "jykh");
                                            DialogHelper.savePref(MainActivity.this, "configJsonForKaihu" + ownerId, GlobalConstants.configJson);
                                            kaihuConfig = new JSONObject(GlobalConstants.configJson);
                                            String baseUrl = kaihuConfig.optString("getH5webURL");
                                            String cameraType = kaihuConfig.optString("carmeraType");
                                            GlobalConstants.cameraType = cameraType;
                                            // The rzrqkh channel skips the shared query: it gets
                                            // platform=1, SDK=0 and the current millisecond time
                                            // as timestamp, joined with & when the base already
                                            // has a query and with ? otherwise, plus innerChannel
                                            // and addonParams when present. It is loaded directly,
                                            // so loadWebUrl adds nothing.
                                            if ("rzrqkh".equalsIgnoreCase(prefs.getString("ownerId", "jykh"))) {
                                                String url = "";
                                                if (baseUrl.contains("?")) {
                                                    url = baseUrl + "&platform=1&SDK=0&timestamp=" + System.currentTimeMillis();
                                                } else {
                                                    url = baseUrl + "?platform=1&SDK=0&timestamp=" + System.currentTimeMillis();
                                                }
                                                if (!TextUtils.isEmpty(innerChannel)) {
                                                    url = url + "&innerChannel=" + innerChannel;
                                                }
                                                if (!TextUtils.isEmpty(addonParams)) {
                                                    url = url + "&addonParams=" + addonParams;
                                                }
                                                webView.loadUrl(url); //加载开户url地址
                                                AppLog.d("MainActivity", "h5地址:" + url);
                                            } else {


                                                // cameraType 1 loads the base URL with the shared
                                                // query; any other value also adds SkinCorlor with
                                                // the channel color. In both cases loadWebUrl then
                                                // appends platform and isSDK.
                                                if ("1".equals(cameraType)) {
                                                    String url = baseUrl + "?" + sb.toString();
                                                    loadWebUrl(url);
                                                } else {
                                                    String url = baseUrl + "?" + sb.toString() + "&" +
                                                            "SkinCorlor=" + skinColor;
                                                    loadWebUrl(url);
                                                }
                                            }
                                        } else {
                                            AppLog.i("MainActivity", "开户url获取异常");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AppLog.d("MainActivity", "开户url获取异常:" + AppLog.getStackTrace(e));
                                    }
                                }
                            });
                        }

                        // Nothing is done on failure, so this path loads no page.
                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    try {
                        // Cache hit: the page is built at once from the cached config, using the
                        // same URL rules as the uncached path.
                        kaihuConfig = new JSONObject(json);
                        String baseUrl = kaihuConfig.optString("getH5webURL");
                        String cameraType = kaihuConfig.optString("carmeraType");
                        GlobalConstants.cameraType = cameraType;
                        if ("rzrqkh".equalsIgnoreCase(ownerId)) {
                            String url = "";
                            if (baseUrl.contains("?")) {
                                url = baseUrl + "&platform=1&SDK=0&timestamp=" + System.currentTimeMillis();
                            } else {
                                url = baseUrl + "?platform=1&SDK=0&timestamp=" + System.currentTimeMillis();
                            }
                            if (!TextUtils.isEmpty(innerChannel)) {
                                url = url + "&innerChannel=" + innerChannel;
                            }
                            if (!TextUtils.isEmpty(addonParams)) {
                                url = url + "&addonParams=" + addonParams;
                            }
                            webView.loadUrl(url); //加载开户url地址
                            AppLog.d("MainActivity", "h5地址:" + url);
                        } else {

                            if ("1".equals(cameraType)) {
                                String url = baseUrl + "?" + sb.toString();
                                loadWebUrl(url);
                            } else {
                                String url = baseUrl + "?" + sb.toString() + "&" +
                                        "SkinCorlor=" + skinColor;
                                loadWebUrl(url);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.d("MainActivity", "开户url获取异常:" + AppLog.getStackTrace(e));
                    }

                    // The config is still fetched afterwards to refresh the cache for the next
                    // launch; the page already loaded isn't rebuilt from the new data.
                    ConfigLoader.load(this, ownerId, new ConfigLoader.Callback() {
                        @Override
                        public void onSuccess() {

                            try {

                                if (!TextUtils.isEmpty(GlobalConstants.configJson)) {
                                    String ownerId = prefs.getString("ownerId", "jykh");
                                    DialogHelper.savePref(MainActivity.this,
                                            "configJsonForKaihu" + ownerId,
                                            GlobalConstants.configJson);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppLog.d("MainActivity", "开户url获取异常:" + AppLog.getStackTrace(e));
                            }

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }
        } else if (businessType == 2) {
            // Policy flow: an empty ownerId becomes jybdkh and is stored before the query is
            // built.
            if (TextUtils.isEmpty(ownerId)) {
                ownerId = "jybdkh";
            }
            prefs.edit().putString("ownerId", ownerId).commit();

            StringBuffer sb = new StringBuffer();
            // The default policy channel always uses a fixed aid, sid and ouid, whatever the
            // intent carried, and caches its config under carmeraStringForBaodan plus ownerId.
            if ("jybdkh".equals(ownerId)) {

                sb.append("channel=" + "jybdkh");
                sb.append("&aid=" + "19033");
                sb.append("&sid=" + "190000127");
                sb.append("&ouid=" + "h5kaihua955118");
                sb.append("&platform=" + "1");
                sb.append("&isSDK=" + prefs.getString("isSDK", "1"));
                if (!TextUtils.isEmpty(innerChannel)) {
                    sb.append("&innerChannel=" + innerChannel);
                }
                if (!TextUtils.isEmpty(addonParams)) {
                    sb.append("&addonParams=" + addonParams);
                }

                loadInsuranceUrl(env, ownerId, sb.toString(), "carmeraStringForBaodan" + ownerId);
            } else {
                sb.append("channel=" + ownerId);
                // If any one of aid, sid or ouid is missing, all three are replaced with the fixed
                // set and saved, so the page never receives a mixed triple.
                if (TextUtils.isEmpty(aid) || TextUtils.isEmpty(sid) || TextUtils.isEmpty(ouid)) {
                    prefs.edit().putString("aid", "162").commit();
                    prefs.edit().putString("sid", "2067").commit();
                    prefs.edit().putString("ouid", "h5kaihua955118").commit();
                    sb.append("&aid=" + "162");
                    sb.append("&sid=" + "2067");
                    sb.append("&ouid=" + "h5kaihua955118");
                } else {
                    sb.append("&aid=" + aid);
                    sb.append("&sid=" + sid);
                    sb.append("&ouid=" + ouid);
                }
                // openId is saved only when present but is always appended to the query.
                String openId = intent.getStringExtra("openId");
                if (!TextUtils.isEmpty(openId)) {
                    prefs.edit().putString("openId", openId).commit();
                }
                sb.append("&openId=" + openId);
                sb.append("&platform=" + "1");
                sb.append("&isSDK=" + prefs.getString("isSDK", "1"));
                if (!TextUtils.isEmpty(innerChannel)) {
                    sb.append("&innerChannel=" + innerChannel);
                }
                if (!TextUtils.isEmpty(addonParams)) {
                    sb.append("&addonParams=" + addonParams);
                }

                loadInsuranceUrl(env, ownerId, sb.toString(), "carmeraStringForJgjBaodan" + ownerId);
            }
        }
    }


    /**
     * 加载理财开户URL地址
     */
    private void loadKaihuUrl(String env, String ownerId, String
            strAppendRul, final String skinColor) {
        // Always fetches the config instead of using the cache and never writes to the cache.
        // cameraType is reset to 1 until the loaded carmeraType replaces it.
        GlobalConstants.cameraType = "1";
        ConfigLoader.load(this, ownerId, new ConfigLoader.Callback() {
            @Override
            public void onSuccess() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(GlobalConstants.configJson)) {
                                kaihuConfig = new JSONObject(GlobalConstants.configJson);
                                String baseUrl = kaihuConfig.optString("getH5webURL");
                                String cameraType = kaihuConfig.optString("carmeraType");
                                GlobalConstants.cameraType = cameraType;

                                // Builds base?query and then appends tokenKey, userCode and
                                // sourceKey when each is set, for example
                                // ...&tokenKey=T&userCode=U&sourceKey=S, before loadWebUrl adds
                                // platform and isSDK.
                                String url = baseUrl + "?" + strAppendRul.toString();
                                if (!TextUtils.isEmpty(tokenKey)) {
                                    url += "&tokenKey=" + tokenKey;
                                }
                                if (!TextUtils.isEmpty(userCode)) {
                                    url += "&userCode=" + userCode;
                                }
                                if (!TextUtils.isEmpty(sourceKey)) {
                                    url += "&" + "sourceKey=" + sourceKey;
                                }

                                loadWebUrl(url);
                            } else {
                                AppLog.d("MainActivity", "开户url获取异常");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLog.d("MainActivity", "开户url获取异常:" + AppLog.getStackTrace(e));
                        }
                    }
                });

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 加载保单URL地址
     */
    private void loadInsuranceUrl(String env, String ownerId, String
            strAppendRul, final String cacheKey) {

        // Uses the same cache-then-refresh scheme as the account flow, keyed by cacheKey; the
        // final URL shape depends on the config's carmeraType.
        String json = DialogHelper.getPref(this, cacheKey, "");
        if (TextUtils.isEmpty(json)) {
            ConfigLoader.load(this, ownerId, new ConfigLoader.Callback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The raw configJson is cached before parsing, so whatever the
                                // loader left is stored even if parsing then throws.
                                DialogHelper.savePref(MainActivity.this, cacheKey,
                                        GlobalConstants.configJson);
                                insuranceConfig = new JSONObject(GlobalConstants.configJson);
                                String cameraType = insuranceConfig.optString("carmeraType");
                                GlobalConstants.cameraType = cameraType;
                                // cameraType 1 gives getH5webURL plus the built query, passed
                                // through loadWebUrl.
                                if ("1".equals(cameraType)) {
                                    String url = insuranceConfig.optString("getH5webURL") + "?" +
                                            strAppendRul.toString();
                                    loadWebUrl(url);
                                } else {
                                    //jgjbdkh
                                    if ("jgjbdkh".equals(ownerId)) {
                                        String url = insuranceConfig.optString("getH5webURL") +
                                                "?" + strAppendRul.toString() + "&SkinCorlor=af292e";
                                        url = url + "#!/account/load.html";
                                        webView.loadUrl(url);
                                        AppLog.d("MainActivity", "保单h5地址:" + url);
                                    } else {
                                        // Other channels load the bare getH5webURL, without the
                                        // built query.
                                        String url = insuranceConfig.optString("getH5webURL");
                                        webView.loadUrl(url);
                                        AppLog.d("MainActivity", "保单h5地址:" + url);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                AppLog.d("MainActivity", "保单Url获取异常:" + AppLog.getStackTrace(e));
                            }
                        }
                    });

                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            // Cache hit: the URL is built immediately from the cached config with the same rules
            // as the uncached branch.
            try {
                insuranceConfig = new JSONObject(json);
                String cameraType = insuranceConfig.optString("carmeraType");
                GlobalConstants.cameraType = cameraType;
                if ("1".equals(cameraType)) {
                    String url = insuranceConfig.optString("getH5webURL") + "?" + strAppendRul
                            .toString();
                    loadWebUrl(url);

                } else {
                    if ("jgjbdkh".equals(ownerId)) {
                        String url = insuranceConfig.optString("getH5webURL") + "?" +
                                strAppendRul.toString() + "&SkinCorlor=af292e";
                        url = url + "#!/account/load.html";
                        webView.loadUrl(url);
                        AppLog.d("MainActivity", "保单h5地址:" + url);
                    } else {
                        String url = insuranceConfig.optString("getH5webURL");
                        webView.loadUrl(url);
                        AppLog.d("MainActivity", "保单h5地址:" + url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.d("MainActivity", "保单Url获取异常:" + AppLog.getStackTrace(e));
            }


            // Refreshes the cache after the page has loaded; the new config takes effect only on
            // the next launch.
            ConfigLoader.load(this, ownerId, new ConfigLoader.Callback() {
                @Override
                public void onSuccess() {
                    DialogHelper.savePref(MainActivity.this, cacheKey, GlobalConstants.configJson);
                }

                @Override
                public void onFailure() {

                }
            });


        }
    }


    /**
     * load开户或保单地址并且拼接platform 和isSDK参数
     * @param url
     */
    private void loadWebUrl(String url) {

        // The separator depends on whether a query is already present. For example, B?channel=jykh
        // with isSDK 1 becomes B?channel=jykh&platform=1&isSDK=1, and a bare B becomes
        // B?platform=1&isSDK=1.
        if (url.contains("?")) {
            url = url + "&platform=1&isSDK=" + prefs.getString("isSDK", "1");
        } else {
            url = url + "?platform=1&isSDK=" + prefs.getString("isSDK", "1");
        }
        // ouInfo is appended as received from the intent.
        if (!TextUtils.isEmpty(ouInfo)) {
            url += ("&ouInfo=" + ouInfo);
        }

        AppLog.d("MainActivity", "h5地址:" + url);
        webView.loadUrl(url); //加载开户url地址
    }

    @Override
    public void onPause() {
        AppLog.i("MainActivity", "onPause");
        super.onPause();
        // Only the first pause after onCreate replaces the window background with the white
        // drawable.
        if (backgound) {
            backgound = false;
            getWindow().setBackgroundDrawable(this.getResources().getDrawable
                    (R.drawable.white_bg_drawable));
        }
    }

    @Override
    public void onBackPressed() {

        // Back presses only ever show the confirmation. super.onBackPressed is never called, so
        // the activity closes only through the dialog's first button.
        if (mAlertView == null) {
            mAlertView = new AlertView("提示信息", "您确定要退出开户流程吗？", null, new String[]
                    {"确定", "取消"}, null, this, AlertView.Style.Alert, new AlertView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(Object o, int position)
                        {
                            // Position 0 is the first button, 确定, which finishes the activity. Any
                            // choice then calls g() and clears the field so a later back press
                            // builds a fresh dialog.
                            if (position == 0) {
                                finish();
                            }
                            mAlertView.g();
                            mAlertView = null;
                        }
                    });
            mAlertView.e();
        }
    }


    /**
     * execute JS callback
     *
     * @param callback
     * @param args
     */
    private void execJsCallback(String callback, String args) {
        AppLog.i("MainActivity", "action - execCallback, callback:" + callback + ", args:" + args);

        // An empty callback sends nothing. Empty args give callback(); otherwise args are quoted
        // as a JS string literal, so {"a":1} becomes callback("{\"a\":1}").
        if (!TextUtils.isEmpty(callback)) {
            if (TextUtils.isEmpty(args)) {
                webView.callJSDirectly(callback + "()");
            } else {
                webView.callJSDirectly(callback + "(" + JSONObject.quote(args) + ")");
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {

        AppLog.i("MainActivity", "onActivityResult requestCode=" + requestCode + " resultCode=" +
                resultCode);
        // 先交给注入的 ResultHandler 处理
        ActivityResultRouter.of(resultHandler).dispatch(requestCode, resultCode, data);


        // Every branch below reads extras, so results without an Intent end here.
        if (null == data) {
            return;
        }

        int r_code = data.getIntExtra("code", 0);
        AppLog.d("MainActivity", "onActivityResult--code:" + r_code + "--resultCode=" +
                resultCode);
        // Request 4000: the loadedUrl extra is wrapped as {"url":...}, quoted as a JS string and
        // passed to the page's backWebView.
        if (4000 == requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        String loadedUrl = data.getStringExtra("loadedUrl");
                        JSONObject json = new JSONObject();
                        json.put("url", loadedUrl);
                        String jsArg = JSONObject.quote(json.toString());
                        webView.callJSDirectly("backWebView(" + jsArg + ")");
                        AppLog.d("MainActivity", "javascript:backWebView(" + jsArg +
                                ")");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } else if (5000 == requestCode) {
            //视频执行完callback
            String result = data.getStringExtra("result");
            // Request 5000 is the video screen started by startVideoActivity; its result string is
            // parsed by parsedSameWithKJ.
            handleVideoFinish(result);
        } else {
            // Other results are told apart by resultCode, not requestCode: 100 and 4 only show
            // toasts, and 1052688 carries a video outcome.
            switch (resultCode) {
                case 100:
                    Toast.makeText(this, "设置完成", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(this, "请在设置或手机管家或安全中心中允许应用的摄像头和SD卡权限才能拍照", Toast.LENGTH_LONG).show();
                    break;
                //有视频回调
                case 1052688:

                    // For the video outcome, jsJsonResult goes to listenVideoState in the page,
                    // and jsResultMsg with jsCode goes to showMessageAlert.
                    String jsJsonResult = data.getStringExtra("jsJsonResult");


                    if (!TextUtils.isEmpty(jsJsonResult)) {
                        execJsCallback("listenVideoState", jsJsonResult);
                    }
                    // 接收视频结果
                    int code = data.getIntExtra("jsCode", 0);
                    String resultMsg = data.getStringExtra("jsResultMsg");
                    if (!TextUtils.isEmpty(resultMsg))
                        showMessageAlert(resultMsg, code);
                    //表示权限不够
                    if (data.getIntExtra("pakh_video_sdk_error_code", -1) == 1030) {

                        // The permission guidance dialog appears only for error code 1030 together
                        // with one of the two named messages; other messages are only logged.
                        String errorMsg = data.getStringExtra("resultMsg");
                        AppLog.d("MainActivity", "resultMsg=" + errorMsg);

                        if (errorMsg != null && ("视频功能异常"
                                .equalsIgnoreCase(errorMsg) ||
                                "录音功能异常".equalsIgnoreCase(errorMsg))) {
                            showPermissionDialog("提示",
                                    "无法获取摄像头、录音权限。",
                                    "请在手机应用权限管理中，打开"
                                            + "本程序的摄像头、录音权限。");

                        }
                    }

                // The video case has no break and falls through to this default, which only
                // breaks.
                default:
                    break;
            }
        }
    }


    /**
     * 视频完之后调用
     *
     * @param result
     */
    private void handleVideoFinish(String result) {
        // Only logs and hands the string to parsedSameWithKJ.
        AppLog.i("MainActivity", "action - doAnychatResult, onVideoFinish:::::" + result);
        parsedSameWithKJ(result);
    }


    private void parsedSameWithKJ(String sip) {
        AppLog.i("MainActivity", "parsedSameWithKJ, sip:" + sip);

        try {

            // Turns the video result JSON into a listenVideoState event for the page. Type 1 is an
            // error carrying msg, code and step; type 0 carries a result. Any other type sends
            // nothing.
            JSONObject json = new JSONObject(sip);
            String video_result = "";
            // type：1:错误回调   0：json回调
            boolean dequeue = false;
            String msg = "";
            String code = "";

            // getString throws when a key is missing; the catch swallows it, so no page event is
            // sent in that case.
            String type = json.getString("type");
            if ("1".equals(type)) {

                msg = json.getString("msg");
                code = json.getString("code");
                String step = json.getString("step");
                video_result = buildJsResult("agent_disconnect", step, dequeue);
            } else if ("0".equals(type)) {

                String result = json.getString("result");

                // For example, {"type":"0","result":"0"} sends
                // {"state":"witness_complete","result":"0","dequeue":false}, while any other
                // result sends agent_disconnect with auditFailed.
                if (result.equalsIgnoreCase("0")) {
                    video_result = buildJsResult("witness_complete", result, dequeue);
                } else {
                    video_result = buildJsResult("agent_disconnect", "auditFailed", dequeue);
                }
            }
            if (!TextUtils.isEmpty(video_result)) {
                execJsCallback("listenVideoState", video_result);
            }
            // The alert follows the page event. A code that isn't numeric throws
            // NumberFormatException here, after the page has already been told.
            if (!TextUtils.isEmpty(msg))
                showMessageAlert(msg, Integer.parseInt(code));


        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * generate js json result
     */

    private String buildJsResult(String state, String result, boolean dequeue) {
        // A null or empty result is written as the text null, so the page always gets a string;
        // dequeue is false in every call made here.
        JSONObject json = new JSONObject();

        try {
            json.put("state", state);
            json.put("result", (result == null || "".equals(result)) ? "null" : result);
            json.put("dequeue", dequeue);

            AppLog.i("MainActivity", "generateJsJsonResult------json=" + json.toString());
        } catch (JSONException e) {
            AppLog.i("MainActivity", "unexpected for generateJsJsonResult", e);
        }

        return json.toString();
    }


    /**
     * 自定义dialog提示没有权限
     */
    private void showPermissionDialog(String title, String permission, String
            permissionContent) {
        // Fills the pakh_alert_dialog layout with the title and the two text lines; its single
        // button only dismisses it.
        final Dialog dialog = DialogHelper.showDialog(R.layout.pakh_alert_dialog,
                this, "center");
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_pakh_dialog_title);
        TextView tvPermission = (TextView) dialog.findViewById(R.id.tv_pakh_permisison);
        TextView tvPermissionContent = (TextView) dialog.findViewById(R.id.tv_pakh_permisison_content);
        Button confirm = (Button) dialog.findViewById(R.id.btn_pakh_dialog_ok);

        tvTitle.setText(title);
        tvPermission.setText(permission);
        tvPermissionContent.setText(permissionContent);
        confirm.setText("我知道了");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showMessageAlert(String resultMsg, final int type) {
        try {
            // Replaces any previous message alert so that only one is built at a time.
            if (messageAlert != null && messageAlert.f()) {
                messageAlert.g();
            }

            String msg = "";
            // Text that passes isPlainText is shown as is. Otherwise the message comes from
            // R.array.compatible at index type-1, so type 2 picks the second entry; a type of 0 or
            // past the array's end throws, the catch swallows it and no alert appears.
            if (!isPlainText(resultMsg)) {
                msg = getResources().getStringArray(R.array.compatible)[type -
                        1];
            } else {
                msg = resultMsg;
            }
            AppLog.i("MainActivity", "msg:" + msg + ", isUTF(resultMsg):" + isPlainText(
                    resultMsg) + ", resultMsg:" + resultMsg);

            messageAlert = new AlertView("提示信息", msg, null, new
                    String[]{"确定"}, null, this, AlertView.Style.Alert, new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object object, int position) {
                    messageAlert.g();
                }
            });
            messageAlert.e();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the request and checks cp. When a request is needed, the work continues in
     * onPermissionsGranted for request 1000.
     */
    public void startCamera(String json) {
        AppLog.d("MainActivity", "-------startCamera----------");
        cameraJson = json;
        // Below target SDK 23, no runtime check is made and the camera starts at once.
        if (getTargetSdkVersion() >= 23 && !EasyPermissions.a(this, cp)) {
            String perms[] = new String[cp.size()];
            for (int i = 0; i < cp.size(); i++) {
                perms[i] = cp.get(i);
            }
            try{
                // The request runs inside try, so a failure in it is only logged and the camera
                // doesn't start.
                EasyPermissions.a(this, "应用需要您允许摄像头和读写SD卡权限才能继续", 1000, perms);
            }catch(Exception e){
                AppLog.d("MainActivity", "捕获异常-------------------");
            }
        } else {
           // businessType picks which loaded config supplies the compression, screenshot and
           // upload settings.
           if(GlobalConstants.businessType == 2){
               startCameraActivity(insuranceConfig);
           }else{
               startCameraActivity(kaihuConfig);
           }
        }
    }

    //添加回调的方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        AppLog.d("MainActivity", "-----------onRequestPermissionsResult--------");
        // Passes the platform result to EasyPermissions.a together with this activity, which
        // implements PermissionCallbacks.
        EasyPermissions.a(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        AppLog.w("MainActivity", "onPermissionsGranted:" + requestCode + ":"
                + perms.size());
        //摄像头权限/
        if (requestCode == 1000) {
            if(GlobalConstants.businessType == 2){
                startCameraActivity(insuranceConfig);
            }else{
                startCameraActivity(kaihuConfig);
            }
            AppLog.d("MainActivity", "有摄像头权限");
        } else if (requestCode == 2000) {
            if(GlobalConstants.businessType == 2){
                startVideoFromPending(insuranceConfig);
            }else{
                startVideoFromPending(kaihuConfig);
            }
        } else if (requestCode == 3000) {
            sendDeviceInfo(deviceInfoJson, deviceInfoCallback);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        AppLog.w("MainActivity", "onPermissionsDenied:" + requestCode + ":"
                + perms.size());
        String title = "";
        String permissionContent = "";
        // The second argument of showPermissionDialog gets the short line and the third the
        // settings instruction; an unknown code leaves both empty.
        if (requestCode == 1000) {
            permissionContent = "\t\t无法获取摄像头和读写SD卡权限。";
            title = "\t\t请在手机应用权限管理中，打开本程序的摄像头和读写SD卡权限。";
            //摄像头权限/
        } else if (requestCode == 2000) {
            permissionContent = "\t\t无法获取摄像头、录音和读写SD卡权限。";
            title = "\t\t请在手机应用权限管理中，打开本程序的摄像头、录音和读写SD卡权限。";

        } else if (requestCode == 3000) {
            permissionContent = "\t\t无法获取读取手机状态权限。";
            title = "\t\t请在手机应用权限管理中，打开本程序的读取手机状态权限。";
        }

        // The guidance dialog is shown only when EasyPermissions.a returns true for this activity
        // and the denied list.
        if (EasyPermissions.a((Object) this, perms)) {
            showPermissionDialog("提示", permissionContent, title);
        }
    }

    /**
     * 请求摄像头和录音权限
     */

    public void requestCameraPermission(String json) {
        // Saves the video request and checks enablePermission; when a request is needed, the video
        // starts from onPermissionsGranted under code 2000.
        pendingJson = json;
        if (getTargetSdkVersion() >= 23 && !EasyPermissions.a(this, enablePermission)) {
            AppLog.i("MainActivity", "-----没权限----------");
            String perms[] = new String[enablePermission.size()];
            for (int i = 0; i < enablePermission.size(); i++) {
                perms[i] = enablePermission.get(i);
            }
            EasyPermissions.a(this, "应用需要您允许摄像头和录音权限才能继续",
                    2000, perms);
        } else {
            AppLog.i("MainActivity", "-----有权限----------");
            if(GlobalConstants.businessType == 2){
                startVideoFromPending(insuranceConfig);
            }else{
                startVideoFromPending(kaihuConfig);
            }
        }
    }

    //获取视频必须要摄像头和录音,读写SD卡
    public void startVideoFromPending(JSONObject configJson) {
        try {
            // Only pendingJson drives the start; if it is missing or invalid, the parse throws and
            // is swallowed, so no video screen opens.
            JSONObject json = new JSONObject(pendingJson);
            startVideoActivity(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startVideoActivity(JSONObject json) {
        // Start color priority: a value already set by renderThemeColor, then the request's
        // background-color, then the channel color from DialogHelper.channelMap.
        String mainColor1 = json.optString("background-color");
        String mainColor2 = DialogHelper.channelMap.get(prefs.getString("ownerId", "jykh"));
        if (TextUtils.isEmpty(themeStartColor)) {
            if (!TextUtils.isEmpty(mainColor1)) {
                themeStartColor = mainColor1;
            } else {
                themeStartColor = mainColor2;
            }
        }
        // The video screen gets the stored channel, a fixed branchNo, the user fields set by
        // startCameraActivity and the static theme colors.
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("channelId", prefs.getString("ownerId", ""));
        intent.putExtra("branchNo", "3099");
        intent.putExtra("userId", GlobalConstants.userId);
        intent.putExtra("nickName", GlobalConstants.userName);
        intent.putExtra("startColor", themeStartColor);
        intent.putExtra("endColor", themeEndColor);
        intent.putExtra("btnColor", themeButtonColor);
        AppLog.d("MainActivity", "##############GlobalConstants" +
                ".user_name=" + GlobalConstants.userName + "##############");
        // Its result returns as request 5000 in onActivityResult.
        startActivityForResult(intent, 5000);
    }

    public void startCameraActivity(JSONObject config) {

        AppLog.d("MainActivity", "-------MainActivity doStartCamera----------");
        try {
            // An unavailable SD card stops the upload before any JSON is parsed.
            if (!DialogHelper.isSdCardAvailable()) {
                Toast.makeText(this, "无法读取您的SD卡,请在设置或手机管家或安全中心中允许应用的SD卡读写权限", Toast.LENGTH_LONG).show();
                return;
            }
            int minComPressionSize;
            String screenShotsType;
            String md5 = "";
            String imgType = "";
            // optInt gives 0 when the key is missing; the values are stored globally for the
            // capture and upload screens. A config that has not loaded yet is null, and the
            // exception this causes is caught below and shown as an alert.
            minComPressionSize = config.optInt("picompressionMin");
            GlobalConstants.compressionMin = minComPressionSize;
            screenShotsType = config.optString("screenshotsType");
            GlobalConstants.screenshotsType = screenShotsType;
            JSONObject json = new JSONObject(cameraJson);
            String phoneToType = json.optString("phototype");
            String action = json.optString("action");
            String uuid = json.optString("uuid");
            String user_id = json.optString("user_id");
            String r = json.optString("r");
            // Signs the request's r value with its key through CryptoUtil; the result is passed on
            // as the md5 extra.
            md5 = CryptoUtil.sign(r, json.optString("key"));
            imgType = json.optString("img_type");
            String url = "";
            GlobalConstants.userId = user_id;
            int CAMERA_TYPE = 0;
            String CK_Key = "";
            // cameraType is set to 1 right before the check, so the upload URL comes from the
            // config's getCarmeraURL and CK_Key from the request JSON.
            GlobalConstants.cameraType = "1";
            if ("1".equals(GlobalConstants.cameraType)) {
                CK_Key = json.optString("CK_Key");
                url = config.optString("getCarmeraURL");
            } else if ("0".equals(GlobalConstants.cameraType)) {
                url = json.optString("url");
            }
            // Checks run in order: photo type, then action, then URL; the first missing one shows
            // its alert and nothing starts.
            if (TextUtils.isEmpty(phoneToType)) {
                DialogHelper.showAlert(this, "照片类别不能为空", "提示", "");
            } else if (TextUtils.isEmpty(action)) {
                DialogHelper.showAlert(this, "图片来源参数不能为空", "提示", "");
            } else if (TextUtils.isEmpty(url)) {
                DialogHelper.showAlert(this, "上传地址[url]不能为空", "提示", "");
            } else {

                // pai selects the camera and phone selects the album; any other action shows an
                // alert and returns.
                if (action.equals("pai") || action.equals("phone")) {
                    if (action.equals("pai")) {
                        CAMERA_TYPE = 0x80C000;
                    } else {
                        CAMERA_TYPE = 0x80C001;
                    }
                } else {
                    DialogHelper.showAlert(this, "图片来源参数不正确 pai:拍照片 phone:从相册选取", "提示", "");
                    return;
                }

                Intent intent = null;
                if (CAMERA_TYPE == 0x80C000) {
                    // img_type 3 opens the vertical capture screen with camerasensortype 2; any
                    // other value opens the horizontal one.
                    if (imgType.equals("3")) {
                        // The web view is handed over through a static field so the capture and
                        // upload screens can reach the page.
                        AdvancedImageUploadCameraVirActivity.webView = webView;
                        intent = new Intent(this, CameraFirstVirActivity.class);
                        intent.putExtra("camerasensortype", 2);
                    } else {
                        AdvancedImageUploadCameraActivity.webView = webView;
                        intent = new Intent(this, CameraFirstHorActivity.class);
                    }
                    intent.putExtra("imageType", imgType);
                } else {
                    //从相册选取
                    intent = new Intent(this, AdvancedImageUploadAlbumActivity.class);
                    AdvancedImageUploadAlbumActivity.webView = webView;
                    CK_Key = json.optString("CK_Key");
                }
                intent.putExtra("CAMERA_TYPE", CAMERA_TYPE);
                intent.putExtra("PHOTO_TYPE", phoneToType);
                intent.putExtra("uuid", uuid);
                intent.putExtra("user_id", user_id);
                intent.putExtra("rodam", r);
                intent.putExtra("md5", md5);
                intent.putExtra("img_type", imgType);
                intent.putExtra("url", url);
                intent.putExtra("jsessionid", json.optString("jsessionid"));
                intent.putExtra("clientinfo", json.optString("clientinfo"));
                intent.putExtra("CK_Key", CK_Key);
                // The album screen starts without a result, while the camera starts with request
                // code 1, which onActivityResult handles by resultCode.
                if (CAMERA_TYPE == 0x80C001) {
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, 1);
                }
                AppLog.d("MainActivity", "-------MainActivity doStartCamera finish----------");
            }
        } catch (Exception e) {
            // Any exception, including invalid cameraJson, ends in an alert that shows its
            // localized message.
            e.printStackTrace();
            DialogHelper.showAlert(this, e.getLocalizedMessage(), "提示", null);
        }
    }


    /**
     * 只检测文本的一个校验
     *
     * @param str
     * @return
     */
    public static boolean isPlainText(String str) {
        // One or more ASCII letters, digits, CJK characters or the listed full-width punctuation
        // marks. For example, 账户123 matches, while "abc def" fails because of the space, and an
        // empty string fails because + needs at least one character.
        String regex = "^[a-zA-Z0-9\u4E00-\u9FA5，！。；：]+$";
        return Pattern.compile(regex).matcher(str).matches();
    }


    public int getTargetSdkVersion() {
        // Falls back to 19 when the package lookup fails, which makes every caller skip the
        // runtime permission checks.
        int targetSdkVersion = 19;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.d("MainActivity", e.getMessage());
        }
        return targetSdkVersion;
    }


    /**
     * request deviceInfo
     *
     * @param jsonStr
     */
    public void requestDeviceInfo(String jsonStr, String callback) {
        // The device info is sent right away, without waiting for permissions. If request 3000 is
        // granted later, onPermissionsGranted sends it again to the same callback.
        deviceInfoJson = jsonStr;
        deviceInfoCallback = callback;
        //这个接口用的权限
        requestBasicPermissions();
        sendDeviceInfo(deviceInfoJson, deviceInfoCallback);

    }

    public void requestBasicPermissions() {
        List<String> requestPermissions = new ArrayList<>();
        requestPermissions.add(Manifest.permission.READ_PHONE_STATE);
        requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Requests phone state and storage under code 3000 only when EasyPermissions.a returns
        // false for the list on target SDK 23 or above.
        if (getTargetSdkVersion() >= 23 && !EasyPermissions.a(this, requestPermissions)) {
            String perms[] = new String[requestPermissions.size()];
            for (int i = 0; i < requestPermissions.size(); i++) {
                perms[i] = requestPermissions.get(i);
            }
            EasyPermissions.a(this,
                    perms, 3000);
        }
    }

    private void sendDeviceInfo(String jsonStr, String callback) {
        JSONObject json = null;
        json = new JSONObject();
        try {
            //获取设备信息
            DialogHelper.initDisplayMetrics(this);
            DisplayMetrics dm = DialogHelper.displayMetrics;
            //获取尺寸
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            //屏幕尺寸
            double screenInches = Math.sqrt(x + y);
            //获取屏幕像素密度
            int screenDensity = dm.densityDpi;
            //json参数
            JSONObject params = null;
            params = new JSONObject(jsonStr);
            //手机号
            json.put("phoneNum", params.optString("phoneNum"));
            // The phoneNum sent by the page is also saved through DialogHelper.savePref.
            DialogHelper.savePref(MainActivity.this, "phoneNum", params.optString("phoneNum"));
            //系统名
            json.put("systemName", "Android");
            json.put("browser", "webKit");
            json.put("screenSize", "" + screenInches);
            json.put("h5Version", AppInfo.getVersion());
            // Written as height*width, for example 1920*1080.
            json.put("px", dm.heightPixels + "*" + dm.widthPixels);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("systemVersion", Build.VERSION.RELEASE);
            json.put("appVersion", DialogHelper.getAppVersion(this));
            // Falls back to kh when no ownerId has been saved.
            json.put("ownerId", DialogHelper.getPref(this, "ownerId", "kh"));
            json.put("sdkVersion", AppInfo.getVersion());


            json.put("deviceId", AndroidUtil.getDeviceId2(MainActivity.this));
            json.put("networkType", FileUtils2.getNetworkType(MainActivity.this));

            AppLog.d("KHJSAPI", json.toString());
            execJsCallback(callback, json.toString());
        } catch (Exception e) {
            // On failure, the fields already added are still sent, so invalid jsonStr sends {} to
            // the callback.
            execJsCallback(callback, json.toString());
            e.printStackTrace();
        }
    }

    public void renderThemeColor(String json) {
        AppLog.i("MainActivity", "renderThemeColor, args:" + json);

        try {

            JSONObject obj = new JSONObject(json);
            // A missing mainColor or buttonColor makes getString throw, and the catch resets all
            // three theme colors to empty.
            String mainColor = obj.getString("mainColor").trim();
            String buttonColor = obj.getString("buttonColor").trim();
            themeButtonColor = buttonColor;

            String startColor = "";
            String endColor = "";

            if (TextUtils.isEmpty(mainColor))
                mainColor = "";
            // The colors are split on a colon. A:B gives start A and end B; :B gives start B and
            // no end; A: yields only [A] because split drops trailing empties, so start is A; a
            // lone colon yields an empty array and both stay empty.
            if (mainColor.indexOf(":") >= 0) {
                String[] strArray = mainColor.split(":");
                if (strArray != null) {
                    if (strArray.length >= 2) {
                        if (TextUtils.isEmpty(strArray[0])) {
                            startColor = strArray[1];
                            endColor = "";
                        } else {
                            startColor = strArray[0];
                            endColor = strArray[1];
                        }
                    } else if (strArray.length >= 1) {
                        startColor = strArray[0];
                        endColor = "";
                    }
                }
            } else {
                startColor = mainColor;
                endColor = "";
            }

            themeStartColor = startColor;
            themeEndColor = endColor;
        } catch (Exception e) {
            themeStartColor = "";
            themeEndColor = "";
            themeButtonColor = "";
            e.printStackTrace();
        }
        try{
            // Status bar changes touch views, so they run on the UI thread using the colors just
            // stored.
            final View mCon = findViewById(R.id.pakh_main_moke);
            final Window window = getWindow();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusBarHelper.applyTransparent(window);
                    ViewCompat.setFitsSystemWindows(mCon, true);
                    ViewCompat.requestApplyInsets(mCon);
                    applyStatusBarColor(themeStartColor, themeEndColor, mCon);
                }
            });
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }


    public void openPazqApp(String packageName) {

        // When JsBridge.isAppInstalled returns true, a fixed component of another app is launched
        // as a launcher entry in a new task; otherwise its store page is opened.
        if (JsBridge.isAppInstalled(this)) {
            Intent intent = new Intent();
            ComponentName cm = new ComponentName("com.hundsun.winner.pazq",
                    "com.hundsun.winner.pazq.ui.home.activity.NewSplashActivity");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cm);
            startActivity(intent);
        } else {
            openAppMarket("com.hundsun.winner.pazq");
        }
    }

    private void openAppMarket(String packName) {

        try {
            // Builds the store details URI for the package and opens it with ACTION_VIEW.
            String mAddress = "market://details?id=" + packName;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(mAddress));
            startActivity(marketIntent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 当屏幕发生旋转时记录方向
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; the screen itself was locked to portrait in onCreate.
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            AppLog.w("MainActivity", "竖屏");
        } else {//横屏
            AppLog.w("MainActivity", "横屏");
        }
    }

 // 注入结果分发回调，由 Router 在 onActivityResult 中驱动。
  public void setResultHandler(ResultHandler handler) {
      // The handler replaces any earlier one and takes part in every later onActivityResult call.
      this.resultHandler = handler;
  }
}
