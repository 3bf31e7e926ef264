/*
 * Shared constants for the plugin framework: intent extra keys, bundle loader result codes,
 * launch, update and tip modes, bundle file and directory names, request intervals, action and
 * service codes, activity type codes and object bridge action keys. The nested interfaces only
 * group constants, and every field in them is implicitly public static final. Most values are
 * compile-time constants that get inlined into the classes reading them, so changing one needs
 * those classes rebuilt.
 */
package com.evtanix.bull.utils;

import java.io.File;

public class BullConstants {

    /**
     * intent extras key
     */
    public static final String EXTRA_DLINTENT = "extra.dlintent";
    /**
     * Keys for extras carried on a launch intent; readers must use the same strings to get the
     * values back.
     */
    public static final String EXTRA_CLASS = "extra.class";
    public static final String EXTRA_PACKAGE = "extra.package";
    public static final String EXTRA_BUNDLE_ID = "extra.bundle.id";
    public static final String EXTRA_DEX_PATH = "extra.dex.path";
    public static final String FROM = "extra.from";
    public static final String EXTRA_ACTION = "extra.action";

    public static final int FROM_INTERNAL = 0;
    public static final int FROM_EXTERNAL = 1;


    public static final String ACTION_LAUNCH_PLUGIN = "action.launch_plugin";



    /**
     * 初始化bundle 内容接口
     */
    public static interface OnBundleLoaderResultCode {
        /**
         * bundle 配置出错
         */
        int BUNDLE_LOADER_ERROR_BADCONFIG = 1;
        /**
         * 没有可用插件 文件缺失
         */
        int BUNDLE_LOADER_ERROR_NOPLUGIN = 2;
        /**
         * 加载插件执行出错
         */
        int BUNDLE_LOADER_ERROR_LOADER_FAIL = 3;
    }

    public static interface BullBundleLaunchMode{
        /**
         * 只有插件被启动时才会初始化,可以减少启动时间
         */
        int LAUNCH_ON_NEED = 0;
        //启动时初始化,被启动时可以减少延时
        int LAUNCH_ON_INIT = 1;
    }

    public static interface BullBundleUpdateMode{
        int UPDATE_ON_NEED = 0;
        //后台更新
        int UPDATE_BACKGROUND = 1;
    }

    /**
     * Tip types are strings, not ints, so they are compared with equals against text values such
     * as "0".
     */
    public static interface BullBundleTipType{
        String TYPE_ON_LAUNCHER = "0";
        String TYPE_ON_DOWNLOAD = "1";
        String TYPE_ON_ANYWAY = "2";
    }

    public static final String BRAND_SAMSUNG = "samsung";
    public static final String SDK_DEX = "sdkdex";
    public static final String SDK_LIB = "sdklib";



    public static final String BUNDLE_SUFFIX = ".apk";
    public static final String BUNDLE_STATUS_SUFFIX = ".status";
    /**
     * 配置文件名称
     */
    public static final String BUNDLE_CONFIG_NAME = "bundles.config";
    public static final String BUNDLE_CONFIG_TEMP_NAME = "bundles_config.temp";
    public static final String BUNDLE_CONFIG_STATUS_NAME = "bundles.config.status";
    public static final String BUNDLE_PATH = "bundles";
    /**
     * These two are built from File.separator when the class loads, so they are not compile-time
     * constants; on Android they read bundles/current and bundles/backup.
     */
    public static final String BUNDLE_CURRENT_PATH = BUNDLE_PATH + File.separator + "current";
    public static final String BUNDLE_BACKUP_PATH = BUNDLE_PATH + File.separator + "backup";

    public static interface ActivityAction {
        static final String START_ACTIVITY = "bull_activity_start";
    }

    public static interface SPKEY{
        public static final String BUNDLE_CONFIG_FILE_LAST_REQUEST = "bundle_config_file_last_request";
    }


    /**
     * Intervals in milliseconds: 1000 * 60 * 60 * 6 = 21,600,000 (6 hours) and 1000 * 60 * 60 * 5
     * = 18,000,000 (5 hours). Both int products stay well below Integer.MAX_VALUE before widening
     * to long.
     */
    public static interface RequestGap {
        // 下载配置文件两次请求的时间间隙 6小时
        static final long BUNDLE_CONFIG_FILE_LAST_REQUEST_GAP = 1000 * 60 * 60 * 6;
        //下载配置文件上次请求异常与重新开始请求的时间间隙 5小时
        static final long BUNDLE_CONFIG_FILE_LAST_REQUEST_ERROR_GAP = 1000 * 60 * 60 *5 ;
    }

    /**
     * Sharedpreference 名称的定义
     *
     */
    public static interface SPName {
        static final String LAST_REQUEST_TIME = "last_request_time";
    }

    /**
     * Int outcome codes where 0 is success and 1 to 3 name distinct failures.
     */
    public static interface ExecuteActionResult {
        static final int START_RESULT_SUCCESS = 0;
        static final int START_RESULT_NO_PKG = 1;
        static final int START_RESULT_NO_CLASS = 2;
        static final int START_RESULT_TYPE_ERROR = 3;
    }

    public static interface ActionType {
        static final int ACTION_TYPE_IN_CURRENT_THREAD = 1;
        static final int ACTION_TYPE_IN_OTHER_THREAD = 2;
    }

    /**
     * Int service codes 1, 3, 4 and 5; no constant here uses 2.
     */
    public static interface ServiceAction {
        static final int FILE_MANAGER = 1;
        static final int BIGDATA_HTTP_CLIENT = 3;
        static final int NETWORK_CHANGE_OBSERVER = 4;
        static final int OBJECT_BRIDGE = 5;
    }

    /**
     * -1 marks an unknown type, and 1 to 3 select normal, fragment and action bar activities.
     */
    public static final int ACTIVITY_TYPE_UNKNOWN = -1;
    public static final int ACTIVITY_TYPE_NORMAL = 1;
    public static final int ACTIVITY_TYPE_FRAGMENT = 2;
    public static final int ACTIVITY_TYPE_ACTIONBAR = 3;
    /**
     * Action strings under the com.ryg.dynamicload.proxy prefix, in the form an intent filter
     * matches.
     */
    public static final String PROXY_ACTIVITY_VIEW_ACTION = "com.ryg.dynamicload.proxy.activity.VIEW";
    public static final String PROXY_FRAGMENT_ACTIVITY_VIEW_ACTION = "com.ryg.dynamicload.proxy.fragmentactivity.VIEW";


    /**
     * 插件与主框架通信的桥梁 中用到的 实现类ACTION标识
     *
     */
    public static interface ObjectBridgeAction {
        /**
         * Keys for IObjectBridge.putObject and getObject; BullDexLoaderUtil reads
         * ACTION_USEBEHAVIOR_SAVE to report load errors.
         */
        public static final String ACTION_KAIHU_BACK_WEITUO = "action_kaihu_back_weituo";//委托界面
        public static final String ACTION_USEBEHAVIOR_SAVE = "action_userbehavior_save";//使用信息上报
        public static final String ACTION_BAIDU_LOC = "action_baidu_loc";//百度定位模块
        public static final String ACTION_HEXIN_CBAS = "action_hexin_cbas";//各模块独立的cbas 统计
        public static final String ACTION_TRADE_SERVICE = "action_trade_service";//交易分发apk
        public static final String ACTION_WEIXIN_SHARE = "action_weixin_share";//微信分享
    }
}
