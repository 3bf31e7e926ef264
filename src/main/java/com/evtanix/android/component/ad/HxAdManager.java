/*
 * Keeps the latest ad list JSON, caches it in app-private files and pushes it to registered
 * listeners. saveSplashAdAndDownloadPic is where new data comes in. It clears the cached file and
 * fields and sends listeners an empty string. A background task then writes the new data, notifies
 * listeners and starts the opening-ad picture download. Static helpers read the cached list file
 * back and pick one ad type out of it through AdsJsonParser. Query parameters for the list URL
 * combine screen size, user ids and the tracking codes in BannerParameterModel, which the
 * constructor restores from its own cache file, while LOCK guards the listener list.
 */
package com.evtanix.android.component.ad;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackgroundExecutor;
import unnamed.FileUtils;
import unnamed.HangqingConfigManager;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.ScreenUtils;

/**
 * banner广告管理类
 */
public class HxAdManager {
    public final static int NUMBER_4 = 4;
    /**
     * 86,400,000 ms, one day.
     */
    public static final long DELETE_IMG_PERIOD = 24L * 60L * 60L * 1000L; // 24 * 60 * 60 * 1000
    /**
     * The last factor is 30L, so the final multiplication is done in long: 86,400,000 * 30 =
     * 2,592,000,000 ms, which is beyond int range. Parsing the string back gives the same value.
     */
    public static final long KEEP_IMG_PERIOD
            = Long.parseLong(String.valueOf(1000 * 60 * 60 * 24 * 30L)); // 30天
    // 用于缓存广告列表信息
    private static final String AD_LISTFILE = "ad_list_v2.txt";
    /**
     * File used only by saveAdsMoniData; saveSplashAdAndDownloadPic writes to AD_LISTFILE instead.
     */
    private static final String AD_LISTFILE_MONI = "ad_list_v3.txt";
    private static final String AD_PARAMS_FILE = "ad_params_file_v2.txt"; // 用于缓存广告列表的动态参数配置信息
    private static final String MN_ADS = "mn_ads";

    public static final String USE_CODE = "use_code";
    public static final String MOBI_CODE = "mobi_code";
    public static final String IP_CODE = "ip_code";

    /**
     * Zero-length array used only as the monitor that guards mOnAdsListReceiverListenerList.
     */
    private static final byte[] LOCK = new byte[0];
    public static final String KEY_AD = "ad";

    /**
     * Top-level JSON keys that checkoutAdsValid and getAdsFlag look for.
     */
    public static final String ADFLAG = "adflag";
    public static final String ADLIST = "adlist";

    public static final String WARNING_AD = "warning";
    public static final String ALERT_AD = "alert";

    public static final String PLATFORM = "platform";
    public static final String GPHONE = "gphone";
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";
    public static final String USERID = "userid";
    public static final String GROUPID = "groupid";
    public static final String VERSION_ID = "versionid";
    /**
     * Separators that createRequestParameter uses to join key=value pairs.
     */
    private static final String SIGN_EQ = "=";
    private static final String SIGN_ADD = "&";
    private static final String SIGN_NULL = "";

    public static final String IMG_MD5 = "md5file"; // 图片md5值
    public static final String IMG_URL = "imgurl"; // 图片url
    public static final String JUMP_URL = "jumpurl"; // 跳转url

    public static final String AD_POSITION_SETCARDS = "setCards";

    public static final String AD_POSITION_SETTOPIC = "setTopic"; // 专题广告
    public static final String AD_POSITION_SETNOTICES = "setNotices"; // 通知广告
    public static final String AD_POSITION_YUNYING_FEED_HS = "newhs"; // 沪深TAB的feed广告
    public static final String AD_POSITION_KAIPING = "kaiping"; // 开屏页广告
    public static final String AD_POSITION_JIAODIAN = "jiaodian"; // 焦点图广告
    public static final String AD_POSITION_ZIXUANGUDIBUTUIJIAN = "zixuangudibutuijian"; // 自选股底部推荐广告
    public static final String AD_POSITION_ZIXUNYAOWEN = "zixunyaowen"; // 资讯要闻
    public static final String AD_POSITION_YUNYING = "yunying"; // 沪深tab下方运营1
    public static final String AD_POSITION_SETCLOSEABLETABS = "setCloseAbleTabs"; // 可关闭的TABs

    public static final String AD_POSITION_FEED_YUNYING = "indexFeedYunYing"; // 首页信息流广告
    public static final String AD_CONTENT_TYPE_SHOWTIME = "showtime"; // 首页信息流广告，内容类型: 直播
    public static final String AD_POSITION_YUNYING_INDEX_HEAD = "indexHead"; // 首页顶部运营位
    public static final String AD_POSITION_TRADEAD = "tradead"; // 交易系统类型广告数据
    public static final String IS_OPEN_INNER_WEBVIEW = "isOpenInnerWebView"; // 是否从内部浏览器打开
    public static final String AD_POSITION_ASSETADS = "assetAds"; // 资产管家tips等运营内容
    public static final String AD_POSITION_SETCELLS = "setCells"; // 通用CELL类广告
    public static final String CLICK_URL = "clickurl";
    public static final String SHOW_URL = "showurl";
    public static final String AD_POSITION_LUNGUTANG = "lungutangad"; // 轮古汤广告数据位

    public static final String AD_POSITION_SETIMAGES = "setImages"; // 图片类运营位数据
    public static final String AD_POSITION_SETTEXTS = "setTexts"; // 文案类运营位数据

    public static final String AD_POSITION_TODAY_HOT = "jinriredian"; // 今日热点
    public static final String AD_POSITION_TIMESHAREPAGE = "timesharepage"; // 分时广告

    public static final String AD_POSITION_DIALOG_OPERATION = "indexPopupActivity"; // 弹窗广告

    public static final String AD_DIAOYAN = "diaoyan"; // 调研
    public static final String J_YYBLIST = "j_yyblist";
    public static final String W_YYBLIST = "w_yyblist";

    //沪深固定页面的key
    public static final String AD_SHANGJIAOSUO = "shangjiaosuo";
    public static final String AD_JINGUISUO = "jinguisuo";
    public static final String AD_GUOJI = "guoji";

    /**
     * Loads the saved tracking codes at once, so createRequestParameter can use them before any
     * new parameters arrive.
     */
    public HxAdManager(Context context) {
        mContext = context;
        mOnAdsListReceiverListenerList = new ArrayList<HxAdManager.OnAdsListReceiverListener>();
        initBannerListParameterCache();
    }

    private static HxAdManager instance = null;
    private String mAdsData = null; // 图片信息数据
    private String mMoniAdsData = null;
    private final static String TAG = "HxBannerAdManager";
    private final static String NEWUSER = "newuser";
    private Context mContext;
    private List<OnAdsListReceiverListener> mOnAdsListReceiverListenerList = null;
    private BannerParameterModel mBannerParameterModel;
    private final static int GID_NEWUSER = 0x1;

    private OpeningAdvertising mOpeningAdvertising;

    public static HxAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new HxAdManager(context);
        }
        return instance;
    }

    /**
     * Created on first use with the application instance rather than mContext.
     */
    public OpeningAdvertising getOpeningAdvertising() {
        if (mOpeningAdvertising == null) {
            mOpeningAdvertising = new OpeningAdvertising(HexinApplication.getInstance());
        }
        return mOpeningAdvertising;
    }


    public void addOnAdsListReceiverListener(OnAdsListReceiverListener listener) {
        // A listener gets the current data at once, outside the lock, before it is registered. A
        // listener already in the list is not added again.
        if (mMoniAdsData != null && listener != null) {
            listener.onAdsListReceive(mMoniAdsData);
        }
        synchronized (LOCK) {
            if (!mOnAdsListReceiverListenerList.contains(listener)) {
                mOnAdsListReceiverListenerList.add(listener);
            }
        }
    }

    public void removeOnAdsListReceiverListener(OnAdsListReceiverListener listener) {
        if (listener != null) {
            synchronized (LOCK) {
                mOnAdsListReceiverListenerList.remove(listener);
            }
        }
    }


    public void reRequestNewAds() {
        requestMoniAds();
    }

    /**
     * 模拟广告请求
     */
    public void requestMoniAds() {
    }

    /**
     * 保存广告数据并下载图片
     */
    public void saveSplashAdAndDownloadPic(String data) {
        Logger2.info("HxAdManger", "---------------------------------------------\n"+data);
        // Clearing first deletes the cached list file and sends listeners an empty string, so they
        // drop old ads before the new data is written.
        clearCurrentData();
        mMoniAdsData = data;
        // The task reads mMoniAdsData when it runs rather than the data argument, and does nothing
        // if that value is empty. Listeners are called from inside this task.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mMoniAdsData)) {
                    saveAdsData(mMoniAdsData);
                    notifyMoniAdsListener(mMoniAdsData);
                    // The picture download starts only after the file is written and listeners
                    // have received the data.
                    getOpeningAdvertising().requestAdListPic();
                }
            }
        });
    }

    private void clearCurrentData() {
        mAdsData = null;
        mMoniAdsData = null;
        deleteAdsCache();
        notifyAdsListener("");
    }

    /**
     * 请求图片基础数据信息
     */
    private String requestAdsData(String groupid) {
        // No group id means no request and a null result.
        String data = null;
        if (TextUtils.isEmpty(groupid)) {
            return data;
        }

        String param = createRequestParameter(groupid);
        // Removes one trailing '=' before the query is joined to the URL.
        if (param.endsWith("=")) {
            param = param.substring(0, param.length() - 1);
        }
        String url = ResourceManager.getInstance().getString(R.string.ad_list_url);
        String error = HexinUtils.getmAdsTrackStr();

        Logger2.verbose("AM_ADS", "requestAdsData:" + url + param + error);

        // URL, query and tracking string are joined with no separator added, and the result is
        // whatever requestJsonString returns.
        data = HexinUtils.requestJsonString(url + param + error);
        return data;
    }

    /**
     * 校验图片数据有效性
     */
    private boolean checkoutAdsValid(String imgUrl) {
        boolean flag = false;
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                // Valid only when the text parses as JSON and holds an adlist object with at least
                // one key. Parse errors are logged and give false.
                JSONObject jsonObject = new JSONObject(imgUrl);
                if (jsonObject.optJSONObject(ADLIST) != null
                        && jsonObject.optJSONObject(ADLIST).keys().hasNext()
                        && jsonObject.optString(ADFLAG) != null) {
                    flag = true;
                }
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
        return flag;
    }

    /**
     * 获取广告flag
     *
     * @param imgUrl 广告数据json
     * @return adflag的值，解析失败时为null
     */
    private String getAdsFlag(String imgUrl) {
        String flag = null;
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                JSONObject jsonObject = new JSONObject(imgUrl);
                // optString returns an empty string for a missing key, so null comes only from
                // empty input or a parse error.
                flag = jsonObject.optString(ADFLAG);
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
        return flag;
    }

    /**
     * 保存模版Ads源的所有配置信息
     */
    private boolean saveAdsMoniData(String data) {
        boolean iswriteSucess = false;

        // Returns the result of FileUtils.writeFile; this writes the v3 file, which is separate
        // from the main list cache.
        iswriteSucess = FileUtils.writeFile(HexinApplication.getInstance(),
                AD_LISTFILE_MONI, data);

        return iswriteSucess;
    }

    /**
     * 保存Ads源的所有配置信息
     */
    private boolean saveAdsData(String data) {
        boolean iswriteSucess = false;

        // Overwrites AD_LISTFILE, the file that loadAdsCache and the static cache getters read.
        iswriteSucess = FileUtils.writeFile(HexinApplication.getInstance(),
                AD_LISTFILE, data);

        return iswriteSucess;
    }

    /**
     * 保存动态广告参数配置的信息
     */
    private boolean saveAdsParamsData(String data) {
        boolean iswriteSucess = false;

        // initBannerListParameterCache reads this file back at construction.
        iswriteSucess = FileUtils.writeFile(HexinApplication.getInstance(),
                AD_PARAMS_FILE, data);

        return iswriteSucess;
    }


    /**
     * 通知广告界面回调
     */
    public void notifyAdsListener(String data) {
        // Callbacks run while LOCK is held, so add and remove calls from other threads wait for
        // them. A callback must not add or remove listeners itself: the same thread re-enters the
        // lock, and the for-each loop would then see the list change.
        synchronized (LOCK) {
            for (OnAdsListReceiverListener imgListener : mOnAdsListReceiverListenerList) {
                if (imgListener != null) {
                    imgListener.onAdsListReceive(data);
                }
            }
        }
    }

    /**
     * 通知模拟广告界面回调
     */
    public void notifyMoniAdsListener(String data) {
        // Same delivery as notifyAdsListener; both walk the same listener list.
        synchronized (LOCK) {
            for (OnAdsListReceiverListener imgListener : mOnAdsListReceiverListenerList) {
                if (imgListener != null) {
                    imgListener.onAdsListReceive(data);
                }
            }
        }
    }

    /**
     * 广告配置信息动态更新监听
     */
    public interface OnAdsListReceiverListener {
        public void onAdsListReceive(String data);
    }

    /**
     * 判断Ads缓存是否存在
     *
     * @return 缓存文件是否存在
     */
    private boolean isAdsCacheExist() {
        return FileUtils.fileExists(HexinApplication.getInstance(),
                AD_LISTFILE);
    }

    private String loadAdsCache() {
        return FileUtils.readFile(AD_LISTFILE, HexinApplication.getInstance());
    }

    private void deleteAdsCache() {
        FileUtils.deleteFile(HexinApplication.getInstance(),
                AD_LISTFILE);
    }

    /**
     * Reads and parses the cache file on every call; nothing is kept in memory.
     */
    public static JSONObject getJsonAdsCache(Context context) {
        return getJsonCacheFile(AD_LISTFILE, context);
    }

    /**
     * 获取本地缓存文件里面对应的广告列表
     *
     * @param fileName 文件名称，获取本地文件的文件名称
     * @param context  应用context
     * @return JSONObject
     */
    private static JSONObject getJsonCacheFile(String fileName, Context context) {

        // Null when the file read gives null or its text is not valid JSON. A JSON error is
        // logged, not thrown.
        JSONObject adjsondata = null;
        String data;
        try {
            data = FileUtils.readFile(fileName, context);
            Logger2.debug("AM_ADS", "HxBannerAdManager getJsonCacheFile data=" + data);
            if (data != null) {

                adjsondata = new JSONObject(data);

            }
        } catch (JSONException e) {
            Logger2.info("sendlog", "HxBannerAdManager getJsonCacheFile JSONException= " + e.getMessage());
            Logger2.printStackTrace(e);
        }
        return adjsondata;
    }

    /**
     * 获取对应的广告列表
     *
     * @param data      广告数据
     * @param pageIndex 页面索引，决定解析的广告类型
     * @return JSONObject
     */
    public static JSONObject parseGuiJinShuYunYingAdlistData(String data, int pageIndex) {

        String key = null;
        // Pages 0, 1 and 2 select the three fixed keys; any other index passes a null key to the
        // parser.
        if (pageIndex == 0) {
            key = AD_SHANGJIAOSUO;
        } else if (pageIndex == 1) {
            key = AD_JINGUISUO;
        } else if (pageIndex == 2) {
            key = AD_GUOJI;
        }
        return AdsJsonParser.parseAdsDataByType(data, key);
    }

    /**
     * 从本地缓存获取对应的广告数据
     *
     * @param type 广告类型
     * @return 对应类型的广告数据
     */
    public static JSONObject getAdListDataOfCacheFile(Context appContext, String type) {
        // Reads AD_LISTFILE again on each call, so a missing or broken file hands the parser a
        // null object.
        String fileName = AD_LISTFILE;
        return AdsJsonParser.parseAdsDataByType(HxAdManager.getJsonCacheFile(fileName, appContext), type);
    }


    private void initBannerListParameterCache() {
        // When the params file is missing or invalid, the model keeps its empty-string defaults.
        JSONObject bannerParameter = getJsonCacheFile(AD_PARAMS_FILE, mContext);
        mBannerParameterModel = new BannerParameterModel(mContext);
        if (bannerParameter != null) {
            mBannerParameterModel.useCode = bannerParameter.optString(USE_CODE);
            mBannerParameterModel.mobiCode = bannerParameter.optString(MOBI_CODE);
            mBannerParameterModel.ipCode = bannerParameter.optString(IP_CODE);
        }
    }


    /**
     * 构造图片请求参数
     */
    private String createRequestParameter(String groupid) {
        // Builds a query like
        // platform=gphone&height=H&width=W&ip_code=...&mobi_code=...&use_code=...&userid=...&groupid=G&versionid=V,
        // in this fixed order, and adds &newuser=1 for new users.
        StringBuffer param = new StringBuffer();

        param.append(PLATFORM).append(SIGN_EQ).append(GPHONE)
                .append(SIGN_ADD);
        param.append(HEIGHT).append(SIGN_EQ)
                .append(ScreenUtils.getScreenHeight(HexinApplication.getInstance()))
                .append(SIGN_ADD);
        param.append(WIDTH).append(SIGN_EQ)
                .append(ScreenUtils.getScreenWidth(HexinApplication.getInstance()))
                .append(SIGN_ADD);
        try {
            // Only ip_code is URL-encoded, since it can hold several codes joined by '|', which
            // encodes as %7C. UTF-8 is a required charset on Java platforms, so this catch is not
            // reached in practice.
            param.append(IP_CODE).append(SIGN_EQ)
                    .append(URLEncoder.encode(mBannerParameterModel.getIpCode(), "utf-8"))
                    .append(SIGN_ADD);
        } catch (UnsupportedEncodingException e) {
            Logger2.printStackTrace(e);
        }
        // mobi_code and use_code are appended as stored, without encoding.
        param.append(MOBI_CODE).append(SIGN_EQ).append(mBannerParameterModel.mobiCode)
                .append(SIGN_ADD);
        param.append(USE_CODE).append(SIGN_EQ).append(mBannerParameterModel.useCode)
                .append(SIGN_ADD);

        param.append(USERID).append(SIGN_EQ)
                .append(MiddlewareProxy.getUserId()).append(SIGN_ADD);
        param.append(GROUPID).append(SIGN_EQ).append(groupid)
                .append(SIGN_ADD);
        int versionId = HangqingConfigManager.getVersionId();
        param.append(VERSION_ID).append(SIGN_EQ)
                .append(versionId);

        // The pair reads newuser=1. It is added when the user's gid equals GID_NEWUSER or the user
        // counts as a new third-party user.
        if (MiddlewareProxy.getUserGid() == GID_NEWUSER
                || MiddlewareProxy.isNewThirdUser()) {
            param.append(SIGN_ADD).append(NEWUSER).append(SIGN_EQ)
                    .append(GID_NEWUSER);
        }

        return param.toString();

    }


    /**
     * 解析返回的banner广告位json
     */
    @SuppressWarnings("unused")
    private boolean parseAdsParamsData(String banner) {
        Logger2.debug("AM_ADS",
                "HxBannerAdManager parseBannerAdListData");
        boolean iswriteSucess = false;
        try {
            // Updates the model from the response. ip_code goes through setIpCode, so it joins the
            // stored history instead of replacing it.
            JSONObject jsonObject = new JSONObject(banner);
            if (jsonObject != null && !SIGN_NULL.equals(jsonObject)) {
                mBannerParameterModel.useCode = jsonObject.optString(USE_CODE);
                mBannerParameterModel.mobiCode = jsonObject.optString(MOBI_CODE);
                mBannerParameterModel.setIpCode(jsonObject.optString(IP_CODE));
                // The whole model is saved to AD_PARAMS_FILE so that the next constructor call
                // restores it.
                JSONObject paramsObject = createBannerAdParamJsonObject(mBannerParameterModel);
                // 保存本地
                if (paramsObject.toString() != null) {
                    iswriteSucess = saveAdsParamsData(paramsObject.toString());
                }
                // The method returns true once parsing gets this far; only a JSONException gives
                // false.
                iswriteSucess = true;
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return iswriteSucess;
    }

    /**
     * banner广告参数
     */
    static class BannerParameterModel {
        /**
         * Separator for the ip_code history. The split below uses the regex [|] because a bare |
         * means alternation in a regex.
         */
        private final static CharSequence SEPARATOR = "|";
        /**
         * Empty defaults keep query values empty, rather than the text null, until real codes are
         * loaded.
         */
        String extraCode = SIGN_NULL;
        String useCode = SIGN_NULL;
        String mobiCode = SIGN_NULL;
        String ipCode = SIGN_NULL;
        Context context;

        BannerParameterModel(Context context) {
            this.context = context;
        }

        public String getIpCode() {
            return ipCode;
        }

        /**
         * 以“|”分割，最多存储5条，循环覆盖。最后一条为最新数据。
         *
         * @param code 新的ip_code
         */
        public void setIpCode(String code) {
            // An empty or blank history is replaced outright by the new code.
            if (ipCode != null && !SIGN_NULL.equals(ipCode.trim())) {
                // Any substring match counts as already stored, so a code found inside an existing
                // entry is also skipped.
                if (ipCode.contains(code)) {
                    return;
                }
                if (ipCode.contains(SEPARATOR)) {
                    // Keeps the last four entries and appends the new one, so the history holds at
                    // most five. For example, "a|b|c|d|e" plus "f" starts at index 1 and gives
                    // "b|c|d|e|f", while "a|b" plus "c" gives "a|b|c".
                    List<String> ipCodeList = Arrays.asList(ipCode.split("[|]"));
                    StringBuffer stringBuffer = new StringBuffer();
                    if (ipCodeList != null) {
                        int allLength = ipCodeList.size();
                        int length = 4;
                        for (int i = Math.max(0, allLength - length); i < allLength; i++) {
                            stringBuffer.append(ipCodeList.get(i)).append(SEPARATOR);
                        }
                    }
                    this.ipCode = stringBuffer.append(code).toString();

                } else {
                    // A single stored code gets the separator and the new code, so "a" plus "f"
                    // becomes "a|f".
                    this.ipCode = ipCode + SEPARATOR + code;
                }

            } else {
                this.ipCode = code;
            }
        }

    }

    /**
     * 构造广告参数配置Json
     */
    private JSONObject createBannerAdParamJsonObject(BannerParameterModel model) {
        // Uses the same three keys that initBannerListParameterCache reads back.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(USE_CODE, model.useCode);
            jsonObject.put(MOBI_CODE, model.mobiCode);
            jsonObject.put(IP_CODE, model.getIpCode());
        } catch (JSONException e) {
            Logger2.info("sendlog", "HxBannerAdManager createBannerAdParamJsonObject JSONException= "
                    + e.getMessage());
            Logger2.printStackTrace(e);
        }
        return jsonObject;

    }
}
