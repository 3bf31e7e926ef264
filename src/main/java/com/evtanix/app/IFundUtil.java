/*
 * Bridges the host app to a fund module that is either a dynamically loaded plugin or a separately
 * installed app, and reads login data that the module keeps in Base64-encoded SharedPreferences.
 * gotoIjijinWithAction routes each launch by the isUsePlugin flag, which starts as "-1" and is
 * later replaced by requestUseFundSDK's asynchronous reply. The plugin path and several helpers
 * call static methods on the plugin class through reflection and cache that class in ifundClass.
 * exitIjijin only works after that cache is filled. The app path checks the target activity and,
 * if it is missing, shows a download dialog.
 */
package com.evtanix.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.bull.BullBundleManager;
import com.evtanix.bull.outinterface.OnDownloadFinish;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.hardware.HardwareInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserManager;
import unnamed.HttpRequest;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.StatisticsUtil;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.ByteStringCodec;

public class IFundUtil {

    /**
     * Query-parameter names that appendKeys adds to a forward URL, in this order.
     */
    public static final String TOKEN_WITHOUT_MD5 = "key1";
    public static final String TOKEN_WITH_MD5 = "key2";
    public static final String KEY3 = "key3";
    public static final String KEY4 = "key4";
    public static final String KEY5 = "key5";

    public static final String KEYS = "keys";
    // cbas相关参数
    public static final String CBAS_IJIJIN_TJID = "tjid";
    /**
     * Parameter names from the same set as tjid; no method below reads them.
     */
    public static final String CBAS_IJIJIN_PLATFORM = "platform";
    public static final String CBAS_IJIJIN_PACKVER = "packver";
    public static final String CBAS_IJIJIN_PACKAGE_NAME = "packagename";
    public static final String CBAS_IJIJIN_TS = "ts";
    public static final String CBAS_IJIJIN_USERID = "userid";

    // 同花顺金融application包名
    public static final String IJIJIN_PACKAGE_NAME = "com.evtanix.android.bank";
    // 同花顺金融LogoActivity包名
    public static final String IJIJIN_CLASS_NAME = "com.evtanix.android.bank.LogoActivity";
    public static final String PLATFORM = "gphone";
    public static final String TJID = "tjid";

    /**
     * Names the plugin's static exit method, which exitIjijin looks up by reflection.
     */
    private static final String EXIT_IJIJIN = "exitIjijin";
    /**
     * Switch states for isUsePlugin: "1" sends launches to the installed app, and any other value
     * sends them to the plugin. "-1" is the value before the server has answered.
     */
    private static final String NOT_USE_SDK = "1";
    private static final String INIT_USE_SDK = "-1";
    /**
     * Written only by requestUseFundSDK's callback and read by isUseFundSDK and
     * gotoIjijinWithAction, so launches before the reply use the plugin path.
     */
    private static String isUsePlugin = INIT_USE_SDK;
    public static final String ACTION_REVENUERANKING = "action=revenueranking";

    private static final String TAG = "jjsdk";
    private static final String CUST_ID = "custId";

    public static final int INVALID = -1;

    // 保存用户信息键值
    public static final String LOGIN_SP_NAME = "login_new";
    /** 是否首次登录 */
    public static final String IS_FIRST_LOGIN = "is_first_login";
    
    public static final String NOTIC_UPTIME = "notice_uptime";
    /** 是否保持登录状态 */
    public static final String KEEP_LOGIN_STATE = "keep_live_state";
    /** 第一次进入时，保存缓存用户信息 */
    public static final String ACCOUNT_INFO = "account_info";
    /** 用户是否点击，保持登录状态 */
    public static final String HAS_CLICKED_KEEP_LOGIN = "is_keep_login_clicked";
    /**
     * Preferences file from which appendKeys reads login_key3 to login_key5.
     */
    public static final String SP_HEXIN = "sp_hexin_new";
    public static final String KEEP_LOGIN = "keeplogin";
    /**
     * Stored value of KEEP_LOGIN that removeIfundAccountInfo treats as "keep the cached account".
     */
    public static final int KEEP_LOGIN_FLAG = 1;
    /** 账户信息字段 */
    private static final String ACCOUNT_INFO_JSON = "accountInfo";
    /** 用户登录信息字段 */
    private static final String SINGLE_DATA = "singleData";
    /** 空字段 */
    public static final String NULL = "null";
    // login_key3
    public static final String LOGIN_KEY3 = "login_key3";
    // login_key4
    public static final String LOGIN_KEY4 = "login_key4";
    // login_key5
    public static final String LOGIN_KEY5 = "login_key5";

    //插件相关操作标识类
    private static final String CLASS = "com.evtanix.android.bank.util.IFundUtil";
    /**
     * Reflection keys: isUseFundSDK is a plugin method name and isPluginStart is the JSON field in
     * the switch response. CLIENT_PROTOCOL is the URL fragment that marks a fund action.
     */
    private static final String IS_USE_FUND_SDK = "isUseFundSDK";
    private static final String IS_USE_PLUGIN = "isPluginStart";
    private static final String CLIENT_PROTOCOL = "client.html?action=ijijin";

    /**
     * Static method names on the plugin class, each called by reflection with the parameter types
     * that are hard-coded at the call site.
     */
    private static final String GET_IFUND_USER_INFO = "getIFundUserInfo";
    private static final String GOTO_IJIJI_NWITH_ACTION = "gotoIjijinWithAction";
    private static final String THS_USER_LOGINED = "thsUserLogined";

    //插件对象类
    private static Class ifundClass;

    // 目标应用Activity的查询结果
    private static final int ACTIVITY_INTENT_PRIVATE = 1;
    private static final int ACTIVITY_INTENT_PUBLIC = 2;
    private static final int NO_ACTIVITY_INTENT = 0;
    private static final int UNINSTALLED = 0;

    /**
     * Routes by the current switch value first and only then asks the server. The first call in a
     * process therefore always takes the plugin path, and later calls follow the server's answer.
     */
    public static void gotoIjijinWithAction(final Context context, final String action, final Map<String, String> map, final String statKey) {
        if(isUseFundSDK()){
            gotoIjijinPlugin(context, action, map, statKey);
        }else{
            gotoIjijinApp(context, map);
        }
        // 尚未请求过插件开关时才发起请求
        if (isUsePlugin == INIT_USE_SDK) {
            requestUseFundSDK(context);
        }
    }

    /**
     * Same as gotoIjijinWithAction with no action string.
     */
    public static void gotoIjijin(final Context context, final Map<String, String> map, final String statKey) {
        gotoIjijinWithAction(context, null, map, statKey);
    }

    /**
     * Asks the bundle manager to supply the plugin package, downloading it if needed. Either way
     * the callback hands a package (or null) to startIFundByBundle, which does the launch.
     */
    public static void gotoIjijinPlugin(final Context context, final String action, final Map<String, String> map, final String statKey) {
        BullBundleManager.getInstance(HexinApplication.getInstance()).peekClassInstanceWithMessage(context, IJIJIN_PACKAGE_NAME, CLASS, false, new OnDownloadFinish() {
            @Override
            public void onDownloadSuccess(DLPluginPackage dlpp) {
                startIFundByBundle(dlpp, statKey, context, action,  map);
            }

            @Override
            public void onDownloadFailed() {
                // On download failure, behaviour code 41 is recorded and the launch is retried
                // with whatever package the plugin manager already holds. If that is also null,
                // startIFundByBundle records 41 a second time.
                MiddlewareProxy.saveBehaviorStr(StatisticsUtil.buildBehaviorString(TAG, null, statKey), 41);
                startIFundByBundle(DLPluginManager.getInstance(context).getPackage(IJIJIN_PACKAGE_NAME), statKey, context, action,  map);
            }
        });
    }

    /**
     * Loads the plugin's IFundUtil class through the package's own class loader, caches it, and
     * calls its static gotoIjijinWithAction(Context, String, Map). statKey is used only for the
     * failure statistics.
     */
    private static void startIFundByBundle(DLPluginPackage dlpp, String statKey, Context context, String action, Map<String, String> map) {
        if (dlpp == null) {
            MiddlewareProxy.saveBehaviorStr(StatisticsUtil.buildBehaviorString(TAG, null, statKey), 41);
            return;
        }
        Class artifactClass = null;
        try {
            // The plugin's class must be resolved through dlpp.classLoader, because the host's
            // loader does not hold it.
            artifactClass = Class.forName(CLASS, true,
                    dlpp.classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (artifactClass == null) {
            MiddlewareProxy.saveBehaviorStr(StatisticsUtil.buildBehaviorString(TAG, null, statKey), 41);
            return;
        }
        
        ifundClass = artifactClass;
        try {
            // Reflection errors are only printed, so a plugin that lacks this signature fails
            // silently after ifundClass has been updated.
            ifundClass.getDeclaredMethod(GOTO_IJIJI_NWITH_ACTION, Context.class, String.class, Map.class).invoke(null, context, action, map); 
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    /** 获得客户号 */
    public static void obtainCustId(Context context, ResultCallback callback){
        // Maps the plugin's reply code to a callback: "0" passes custId, "1" passes an empty id,
        // and any other code passes the reply's msg to onError2. This includes the "2" that
        // getIFundUserInfo builds on failure. A reply that is not JSON, or that lacks the needed
        // key, produces no callback.
        if(callback != null){
            if(context == null){
                callback.onSuccess2("");
            }
            String info = getIFundUserInfo(context);
            try {
                    JSONObject jsonInfo = new JSONObject(info);
                    String retCode = jsonInfo.getString("code");
                    if(retCode.equals("0")){
                        callback.onSuccess2(jsonInfo.getString(CUST_ID));
                    }
                    else if(retCode.equals("1")){
                        callback.onSuccess2("");
                    }
                    else{
                        callback.onError2(jsonInfo.getString("msg"));
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /** 获得同花顺的用户信息（客户号） */
    public static String getIFundUserInfo(Context context){
        // Without a cached class it falls back to the host class loader. Any failure, whether
        // class, method or invocation, is turned into a JSON reply {"code":"2","msg":...} so
        // callers can always parse the result.
        try {
            if (ifundClass == null) {
                ifundClass = Class.forName(CLASS);
            }
            return (String) ifundClass.getDeclaredMethod(GET_IFUND_USER_INFO, Context.class).invoke(null, context);
        } catch (Exception e) {
            Log.e(TAG, "ifund start failed !!! reason : " + e.toString());
            JSONObject json = new JSONObject();
            try {
                json.put("code", "2");
                json.put("msg", e.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return json.toString();
        }
        
    }
    
    /** 客户号获取结果回调接口 */  
    public interface ResultCallback {
        void onSuccess2(String customerId);
        void onError2(String message);
    }
    
    /**
     * 判断URL是否为金融action
     */
    public static boolean isIjijinUrlAction(String url){
        // True only for non-null URLs containing "client.html?action=ijijin", anywhere in the
        // string.
        return url != null && url.contains(CLIENT_PROTOCOL);
    }
    
    /**
     * True for every value except "1", including the initial "-1" and the empty string that
     * optString gives when the field is missing.
     */
    public static boolean isUseFundSDK(){
        return !NOT_USE_SDK.equals(isUsePlugin);
    }
    
    /**
     * Fetches the switch URL from resources and stores the isPluginStart field of the JSON reply.
     * Errors, timeouts and unparsable bodies leave the current value unchanged.
     */
    public static void requestUseFundSDK(final Context context){
        final String url = context.getString(R.string.request_is_use_ifund);
        final HttpRequest request = new HttpRequest(url);
        final HttpClient httpClient = new HttpClient(AppContextHolder.get());
        httpClient.request(request, new HttpCallback() {
            @Override
            public void onSuccess(byte[] data, String method, String requestId) {
                try {
                    String dataStr = new String(data, "UTF-8");
                    JSONObject json = new JSONObject(dataStr);
                    // A reply without the field stores "", which isUseFundSDK reads as "use the
                    // plugin".
                    isUsePlugin = json.optString(IS_USE_PLUGIN);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onResponse(HttpResponse response) {
            }
            @Override
            public void onError(Object data, String method) {
            }
            @Override
            public void onTimeout(Object data, String method) {
            }
        });
    }
     
    /**
     * 调用插件的exitIjijin方法
     */
    public static void exitIjijin(Context context){
        // Does nothing until a launch or lookup has cached the plugin class, and any reflection
        // failure is swallowed.
        if(ifundClass != null){
                try {
                    ifundClass.getDeclaredMethod(EXIT_IJIJIN, Context.class).invoke(null, context);
                } catch (Exception e) {
            }   
        }
    }
    
    /** 
     * 通知插件同花顺用户已登录
     * */
    public static void updateFundSDKPush(Context context){
        // Tells the plugin that the host user has logged in by calling its static
        // thsUserLogined(Context). If the class is not cached yet, it is loaded through the host
        // class loader.
        if(context != null){
            try {
                if (ifundClass == null) {
                    ifundClass = Class.forName(CLASS);
                }
                ifundClass.getDeclaredMethod(THS_USER_LOGINED, Context.class).invoke(null, context);
            } catch (Exception e) {
                Log.e(TAG, "ifund start failed !!! reason : " + e.toString());
            }           
        }
    }
    
    /** 
     * 通过插件的isUseFundSDK方法跳转到基金SDK
     * 
     * 注意参数 Map<String, String>
     * */
    public static boolean jumpAppWithWX(String key, Context context,Map<String, String> map){
        // Returns false when the plugin class cannot be obtained or the call fails in any way.
        // This includes a null Boolean, and a map argument that is not a HashMap, because the
        // method is looked up with HashMap as its parameter type.
        boolean result = false;
        ifundClass = BullBundleManager.getInstance(HexinApplication.getInstance()).peekClassInstance(context, IJIJIN_PACKAGE_NAME, CLASS);
        if (ifundClass!= null) {
                try {
                    result = (Boolean)ifundClass.getDeclaredMethod(IS_USE_FUND_SDK, String.class, Context.class, HashMap.class).invoke(null, key, context,map);
                } catch (Exception e) {
                }
        }
        return result;
    }
    
    /**
     * 判断是否安装了目标Activity，以及是否导出。
     * @param packageName 包名
     * @param className 类名
     * @param contextAim Context 目标上下文
     * @return NO_ACTIVITY_INTENT 未安装  ACTIVITY_INTENT_PRIVATE 安装为android:exported="false"  ACTIVITY_INTENT_PUBLIC 安装为android:exported="true"  
     */
    private static int hasIntentActivity(String packageName,
            String className,Context contextAim){
        // Null or blank names, or a null context, count as not installed.
        if ((packageName == null) || ("".equals(packageName.trim()))
                || (className == null) || ("".equals(className.trim())) || contextAim == null) {
            return NO_ACTIVITY_INTENT;
        }
        ComponentName componentName = new ComponentName(packageName, className);
        PackageManager packageManager = contextAim.getPackageManager();
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // Resolves the explicit component with MATCH_DEFAULT_ONLY and matches package and class
        // exactly. The exported flag then separates PRIVATE (1) from PUBLIC (2), so a caller can
        // choose a launch intent the system will allow.
        List<ResolveInfo> resolveInfos = packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (packageName.equals(activityInfo.packageName) && className
                    .equals(activityInfo.name)) {
                if (!activityInfo.exported) {
                    return ACTIVITY_INTENT_PRIVATE;
                }else {
                    return ACTIVITY_INTENT_PUBLIC;
                }
            }
        }
        return NO_ACTIVITY_INTENT;
    }

    /**
     * 跳转到金融的app，未安装时弹出下载对话框
     * 
     * @param context
     *            传入当前调用入口的Activity的上下文
     * @param map
     *            传入集合
     * */
    public static void gotoIjijinApp(Context context,
            Map map) {
        // Codes 1 and 2 both count as installed here; jumpToApp then picks the intent.
        if (hasIntentActivity(IJIJIN_PACKAGE_NAME, IJIJIN_CLASS_NAME,context)>UNINSTALLED) {
            jumpToApp(context,IJIJIN_PACKAGE_NAME,IJIJIN_CLASS_NAME,(HashMap)map);
        } else {
            // 弹出对话框
            showDownloadDialog(context, context.getResources().getString(
                    R.string.trade_capital_fund_name), context.getResources().getString(
                    R.string.aijijin_download_url));
        }
    }

    /**
     * 跳转到目标应用
     * 
     * @param context
     *            传入当前调用入口的Activity的上下文
     * @param packageName
     *            传入目标app的包名
     * @param className
     *            传入目标app的类名
     * @param map
     *            传入集合
     * @return 启动成功返回true，找不到Activity返回false
     * */
    private static boolean jumpToApp(Context context, String packageName,
            String className, HashMap<String, String> map) {
        // A non-exported activity cannot be started by explicit component from another app, so the
        // package's launcher intent is used instead. Exported or unresolved targets get an
        // explicit component intent. If that target is missing, ActivityNotFoundException makes
        // the method return false.
        int activityCode = hasIntentActivity(packageName, className, context);
        Intent intent = null;
        if (activityCode==ACTIVITY_INTENT_PRIVATE) {
            PackageManager packageManager = context.getPackageManager();
            intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
        } else {
            intent = new Intent();
            ComponentName componentName = new ComponentName(packageName, className);
            intent.setComponent(componentName);
        }
        try {
            // NEW_TASK allows the start from a context that is not an Activity. The caller's map
            // travels as a Serializable extra under "keys".
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEYS, map);
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /***
     * 1.弹出对话框 2.点击确定，关闭对话框，开始下载
     * 
     * @param text  应用名称
     * @param url   下载地址
     * */

    public static void showDownloadDialog(final Context context, final String text,
            final String url) {
        // The text and url parameters are used only for the download entry. The dialog title and
        // message come from fixed resources.
        AlertDialog.Builder isUpdate = new AlertDialog.Builder(context);
        isUpdate.setTitle(context.getResources().getString(R.string.download_ifund_title));
        isUpdate.setMessage(context.getResources().getString(R.string.download_ifund_message));
        // 设置取消监听事件
        isUpdate.setNegativeButton(context.getResources().getString(R.string.cacel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });

        // 设置确定监听事件
        isUpdate.setPositiveButton(context.getResources().getString(R.string.ok_str),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        UserManager manager = UserManager.getInstance();
                        // 当前用户信息存在时才开始下载
                        if (manager.getUserInfo() != null) {
                            try {
                                EQSiteInfoBean buildEQSiteInfoBean = HexinUtils
                                        .buildEQSiteInfoBean(
                                                url,
                                                text,
                                                context.getResources().getString(
                                                        R.string.download_app), "");
                                if (buildEQSiteInfoBean == null) {
                                    return;
                                }
                                HexinUtils.showLoadingDialog(context, buildEQSiteInfoBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }
                });
        isUpdate.create().show();
    }


    /**
     * Returns true when no account info is cached, or when it is the first login and keep-login is
     * not set. Otherwise it returns false. IS_FIRST_LOGIN defaults to true when missing, so a
     * cache with no flags yields true.
     */
    public static boolean isLogoutTrade() {
        boolean needIntent = true;
        // 是否获取保存用户信息

        String accountInfo = getStringValue(LOGIN_SP_NAME, ACCOUNT_INFO);
        if (TextUtils.isEmpty(accountInfo)) {
            // 未缓存用户数据，
            needIntent = true;
            return needIntent;
        } else {
            if (getBooleanValue(LOGIN_SP_NAME, IS_FIRST_LOGIN, true)) {
                /** 用户第一次登录，并选择了保持登录状态 */
                if (getBooleanValue(LOGIN_SP_NAME, KEEP_LOGIN_STATE, false)) {
                    needIntent = false;
                } else {
                    needIntent = true;
                }
            } else {
                /** 不是第一次点击 */
                needIntent = false;
            }
        }
        return needIntent;
    }

    /**
     * On the first login, or once the user has touched the keep-login switch, the boolean
     * KEEP_LOGIN_STATE decides. Otherwise the legacy integer KEEP_LOGIN must equal 1. A missing
     * integer reads as -1, so the cached account is removed.
     */
    public static void removeIfundAccountInfo() {
        /** 不保持登录状态时移除缓存的账户信息 */
        // 是否保持登录状态
        final boolean isKeepState;
        if (getBooleanValue(LOGIN_SP_NAME, IS_FIRST_LOGIN, true)
                || getBooleanValue(LOGIN_SP_NAME, HAS_CLICKED_KEEP_LOGIN, false)) {
            isKeepState = getBooleanValue(LOGIN_SP_NAME, KEEP_LOGIN_STATE, false);
        } else {
            isKeepState = getIntValue(LOGIN_SP_NAME, KEEP_LOGIN) == KEEP_LOGIN_FLAG;
        }
        if (!isKeepState) {
            removeValue(LOGIN_SP_NAME, ACCOUNT_INFO);
        }
    }

    /**
     * 获取客户号
     * @return
     */
    public static String getCustId() {
        // Walks accountInfo JSON → singleData → accountInfo[0] → custId. Any missing or unparsable
        // level returns null, and a first element without custId yields "" from optString.
        String custId = null;
        String accountInfo = getStringValue(LOGIN_SP_NAME, ACCOUNT_INFO);

        if(!TextUtils.isEmpty(accountInfo)){
            JSONObject accountInfoJson = null;
            try {
                accountInfoJson = new JSONObject(accountInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(accountInfoJson == null){
                return custId;
            }

            JSONObject data = accountInfoJson.optJSONObject(SINGLE_DATA);
            if(data == null){
                return custId;
            }

            JSONArray array=data.optJSONArray(ACCOUNT_INFO_JSON);
            if(array==null){
                return custId;
            }
            JSONObject json = (JSONObject) array.opt(0);
            custId = json == null ? null : json.optString(CUST_ID);
        }
        return custId;
    }

    /**
     * 获取String类型数据
     * 
     * @param spName
     * @param key
     * @return
     */
    @SuppressLint("NewApi")
    public static String getStringValue(String spName, String key) {
        // Returns "" for empty names, missing keys or empty values. Stored values are Base64,
        // decoded with the platform default charset when the SDK level is above 8.
        String value = "";
        if (!TextUtils.isEmpty(spName) && !TextUtils.isEmpty(key)) {
            SharedPreferences share = HexinApplication.getInstance().getSharedPreferences(spName,
                    Context.MODE_PRIVATE);
            if (share != null) {
                value = share.getString(key, "");
                if (TextUtils.isEmpty(value)) {
                    return value;
                } else {
                    // 存储的值为Base64编码
                    if (android.os.Build.VERSION.SDK_INT > 8) {
                        byte[] buffer = value.getBytes();
                        value = new String(Base64.decode(buffer, Base64.DEFAULT));
                    }
                }
            }
        }
        return value;
    }
    /**
     * 获取boolean数据
     * 
     * @param spName
     * @param key
     * @param defValue
     * @return
     */
    public static boolean getBooleanValue(String spName, String key, boolean defValue) {
        // parseBoolean never throws and is true only for "true" ignoring case. A stored value such
        // as "yes" gives false, not defValue; defValue applies only when nothing is stored.
        String value = getStringValue(spName, key);
        if (!TextUtils.isEmpty(value)) {
            try {
                defValue = Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }
    /**
     * 获取int类型数据
     * 
     * @param spName
     * @param key
     * @return
     */
    public static int getIntValue(String spName, String key) {
        // Missing or non-numeric values give -1, so callers cannot tell a stored -1 from an absent
        // one.
        int defValue = -1;
        String value = getStringValue(spName, key);
        if (!TextUtils.isEmpty(value)) {
            try {
                defValue = Integer.valueOf(value);
            } catch (Exception e) {
            }
        }
        return defValue;
    }
    
    /**
     * 移除某键
     * 
     * @param spName
     * @param key
     */
    public static void removeValue(String spName, String key) {
        // Unlike the getters, this writes synchronously with commit, so the removal is on disk
        // when the method returns.
        if (!TextUtils.isEmpty(spName) && !TextUtils.isEmpty(key)) {
            SharedPreferences share = HexinApplication.getInstance().getSharedPreferences(spName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            if (editor != null) {
                editor.remove(key);
            }
            editor.commit();
        }
    }
    
    public static String appendFirstPageActionName(String this4, String type, String tjid, String requestCode) {
        // Plain concatenation with no separators; for example "a","b","c","d" gives "abcd".
        return this4 + type + tjid + requestCode;
    }
    /** 添加参数作为第三方跳转参数 */
    public static String appendKeys(String forwardUrl) {
        // Always appends '?' followed by five pairs. For example, forwardUrl "page" gives
        // "page?key1=<token>&key2=<hashed token>&key3=...&key4=...&key5=...". Values are not
        // URL-encoded, and keys 3 to 5 are the decoded login_key3..5 entries, or "" when absent.
        StringBuilder urlBuilder = new StringBuilder();
        String [] keys = getToken();
        // 拼接url
        urlBuilder.append(forwardUrl).append('?').append(TOKEN_WITHOUT_MD5).append('=')
                .append(keys[0]).append('&').append(TOKEN_WITH_MD5).append('=').append(keys[1])
                .append('&').append(KEY3).append('=').append(getStringValue(SP_HEXIN, LOGIN_KEY3))
                .append('&').append(KEY4).append('=').append(getStringValue(SP_HEXIN, LOGIN_KEY4))
                .append('&').append(KEY5).append('=').append(getStringValue(SP_HEXIN, LOGIN_KEY5));
        return urlBuilder.toString();
    }
    /**
     * 获得imei或者mac这个Token
     * 
     * @return [0]她本身，[1]是md5后
     */
    public static String[] getToken() {
        // Falls back through IMEI, then MAC, then IMEI again, then a random number from the UUID's
        // low 64 bits. Element [1] is always ByteStringCodec.md5 of element [0]. A random token
        // differs on each call, so callers cannot rely on it being stable.
        String[] result = new String[2];

        String imei = HardwareInfo.INSTANCE.getIMEI(HardwareInfo.IMEIType.SYSTEM_WITHOUT_UDID);
        // 如果能获取到IMEI保存为Token的值，否则获取mac地址为TOken
        if (!"".equals(imei)) {
            result[0] = imei;
            result[1] = ByteStringCodec.md5(imei);
        } else {
            String mac = HardwareInfo.INSTANCE.getMACAddress(HardwareInfo.MACType.SYSTEM_MAC_WITHOUT_UDID);
            // A MAC is accepted only if it is non-empty and every byte of its ISO-8859-1 encoding
            // is between 1 and 127.
            if (!"".equals(mac) && isNoramlString(mac)) {
                result[0] = mac;
                result[1] = ByteStringCodec.md5(mac);
            } else {
                // 再次尝试获取IMEI，仍失败则使用随机值
                String imsi = HardwareInfo.INSTANCE.getIMEI(HardwareInfo.IMEIType.SYSTEM_WITHOUT_UDID);
                if (!"".equals(imsi)) {
                    result[0] = imsi;
                    result[1] = ByteStringCodec.md5(imsi);
                } else {
                    result[0] = String.valueOf(UUID.randomUUID().getLeastSignificantBits());
                    result[1] = ByteStringCodec.md5(result[0]);
                }
            }
        }
        return result;
    }
    
    private static boolean isNoramlString(String str) {
        // Returns false as soon as a byte is zero or negative, that is, a NUL or any character
        // from U+0080 up. An encoding error leaves the result true.
        boolean result = true;
        try {
            byte[] mybyte = str.getBytes("ISO8859_1");
            for (int i = 0; i < mybyte.length; i++) {
                if (mybyte[i] <= 0) {
                    if (mybyte[i] > 0) {
                        continue;
                    }
                    result = false;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * 判断字段是否等于比较值
     * 
     * @param str
     *            当前字段
     * @param type
     *            比较值
     * @return
     */
    public static boolean isSetMask(String str, String type) {
        // Null-tolerant equality: a null str is never equal, even when type is null.
        return str != null ? str.equals(type) : false;
    }
    
    public static boolean isTextEmpty(String msg){
        // Treats the literal text "null", in any case, as empty, as well as null and "".
        return TextUtils.isEmpty(msg) || NULL.equalsIgnoreCase(msg);
    }

    /**
     * 对基金文字进行处理
     * @param ctx
     * @param rate
     * @param text
     * @param textView
     */
    public static void updateRateSub(Context ctx, String rate, String text, TextView textView){
        // Skips updating when rate is empty, leaving the view's old text. A null text throws at
        // text.length().
        if (ctx == null || isTextEmpty(rate)){
            return;
        }
        // The span offsets assume the formatted string begins with text. The character right after
        // it and everything from the next position to the end both get the
        // fund_first_page_with_sub_sy appearance.
        String showStr = ctx.getString(R.string.fund_first_page_with_sub_sy, text, rate);
        textView.setText(showStr);
        SpannableString spannableString = new SpannableString(showStr);
        spannableString.setSpan(new TextAppearanceSpan(ctx, R.style.fund_first_page_with_sub_sy), text.length(), text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(ctx, R.style.fund_first_page_with_sub_sy), text.length() + 1, showStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.NORMAL);
    }
    
    /**
     * Pushes the host's current configuration and display metrics into the plugin's own Resources,
     * so plugin layouts follow changes such as rotation or font scale. It does nothing if the
     * plugin is not loaded.
     */
    public static void updateDLMetrics(Context ctx, Resources resources){
        DLPluginPackage dlpp = DLPluginManager.getInstance(ctx).getPackage(IJIJIN_PACKAGE_NAME);
        if (dlpp != null && dlpp.resources != null) {
            dlpp.resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
            Logger2.info(TAG, "jjsdk_onConfigurationChanged() : DLPluginPackage changed.");
        }
    }
	
}
