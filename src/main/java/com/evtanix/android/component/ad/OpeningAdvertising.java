/*
 * Picks the splash-screen ad to show and prefetches its images into a cache folder. Both
 * getOpeningPic and requestAdListPic read the cached ad JSON, unless a stored hidden flag is set,
 * and parse its "kaiping" array into OpenAdModel entries. getOpeningPic keeps the entries whose
 * time window covers now and rotates through them using the id of the last one shown, which is
 * kept in shared preferences. requestAdListPic gathers the images not yet on disk and starts one
 * download for each. It counts pending downloads in mDownCount, tells the registered listeners
 * when the last one ends, and prunes old files when more than a day has passed since the last
 * pruning. The constructor must run first, because it sets the static context and the cache path
 * that the other methods use.
 */
package com.evtanix.android.component.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OpenAccountManager;
import unnamed.DownloadStateListener;
import unnamed.SharedPrefsHelper;
import unnamed.BitmapDecoder;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.ByteStringCodec;
import unnamed.ScreenUtils;

public class OpeningAdvertising {

    public static final String NO_SUPPORTSCHEME = "1";// 1表示不支持scheme协议   0表示支持

    public static final String AD_REFRESH_TIME = "ad_refresh_time";

    private static final String TAG = "OpeningAdvertising";

    private static final int MS_TO_S = 1000;

    /**
     * Together with MAX_TIME, this is the clamp range in getAdShowTime; parseOpenAdListData also
     * uses it as every parsed entry's display time.
     */
    private static final int MIN_TIME = 3;// 广告展示的最少时间

    private static final int MAX_TIME = 8;// 广告展示的最长时间

    private static final String TITLE = "jumptitle";

    private static final String SHOW_AD_TIME = "showtime";// 广告展示时间的key

    private static final String START_TIME = "starttime";// 广告起始时间的key

    private static final String END_TIEM = "endtime";// 广告结束时间的key

    private static final String IMG_URL = "imgurl";// 广告展示图片url的key

    private static final String JUMP_URL = "jumpurl";// 广告跳转url的key

    private static final String IMG_MD5 = "md5file";// 图片的MD5值

    /**
     * The filter in parseOpenAdListData is on only when NetworkUtils2.getDeviceModel returns
     * exactly this string.
     */
    private static final String HUAWEI_RY6 = "HUAWEI_MYA-AL10";

    /**
     * Created on the first download and reused for every later one, so all callbacks count down
     * the same mDownCount.
     */
    private MyOnNotifyDownloadListener notifyDownloadListener;

    /**
     * Ends with a separator, so getValidOpenAdList can append an image name directly to form a
     * full path.
     */
    private String filePath;

    /**
     * Static, so each new instance replaces the context that the static preference helpers and all
     * other methods read.
     */
    private static Context mContext;

    /**
     * Downloads still pending: buildEQSiteInfoBean resets it to zero, downloadFiles adds one per
     * request, and each finish or error callback subtracts one.
     */
    private int mDownCount = 0;

    public static final String AD_FLAG = "ad_flag";// 广告开关

    private static final int REQUEST_SUCCESS = 0;// 广告图片请求成功

    private static final int REQUEST_ERROR = 1;// 广告图片请求失败

    private static final String START_VERSION = "startVersion";

    /**
     * Builds the splash_images path under the app cache folder and creates it, with any missing
     * parents, when absent.
     */
    public OpeningAdvertising(Context context) {
        mContext = context;
        filePath = mContext.getCacheDir() + File.separator + "splash_images" + File.separator;
        final File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * One splash ad entry as built by parseOpenAdListData; getValidOpenAdList rewrites showAdTime
     * on the entries it keeps.
     */
    public static class OpenAdModel extends BaseAdItemForQs {

        public String adId;

        public String imgName;

        public String imgurl;

        public Bitmap showAdPic;

        /**
         * -1 means unset; getAdShowTime passes -1 through and clamps any other value.
         */
        public int showAdTime = -1;

        public String statisticUrl;

        /**
         * startTime and endTime hold epoch milliseconds as strings, or an empty string when the
         * date was missing or unparsable.
         */
        public String startTime;

        public String endTime;

        public String jumpUrl;

        public String jumpDesc;

        public String title;

        public String md5;

        public String startVersion;

        public String isSupportScheme;

        public String packageName;

        public String scheme;

        public String pid;

        public int type = AD_PLAY_TYPE_NORMAL;

        /**
         * Position in srcs of the resource to show when type is AD_PLAY_TYPE_ORDER.
         */
        public int selectedIndex = 0; // 当前显示的广告资源index

        /**
         * When type is AD_PLAY_TYPE_ORDER and this list is non-empty, getRequestAdModels downloads
         * these resources instead of the entry's own image.
         */
        public List<OpenAdSrc> srcs;

        @Override
        public String toString() {
            return "OpenAdModel{" +
                    "adId=" + adId +
                    ", imgName='" + imgName + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    ", showAdPic=" + showAdPic +
                    ", showAdTime=" + showAdTime +
                    ", statisticUrl='" + statisticUrl + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", startVersion='" + startVersion + '\'' +
                    ", isSupportScheme='" + isSupportScheme + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", scheme='" + scheme + '\'' +
                    ", type=" + type +
                    "', selectedIndex=" + selectedIndex + '\'' +
                    '}';
        }

    }

    /**
     * Called after a download batch ends, or at once when requestAdListPic finds nothing to fetch.
     */
    public interface AdLoadFinishLister {
        /** 加载完成 */
        void loadFinish();
    }

    /**
     * Kept in registration order, and duplicates are not removed, so a listener added twice is
     * called twice.
     */
    private List<AdLoadFinishLister> adLoadFinishLister = new ArrayList<>();

    /**
     * 获取开屏广告，没有就返回空的OpenAdModel
     */
    public OpenAdModel getOpeningPic() {
        // Returns the next valid ad after the last one shown, wrapping to the first, and saves its
        // id so the next call moves on.
        Logger2.d("AM_ADS", "OpeningAdvertising getOpeningPic");
        // Returned as is when no entry is valid: adId is null and showAdTime is -1.
        OpenAdModel model = new OpenAdModel();
        // 获取缓存的广告JSON数据
        final JSONObject jsonObject = getOpenAdListData();
        final List<OpenAdModel> adList = parseOpenAdListData(jsonObject);
        if (adList.isEmpty()) {
            return model;
        }
        // Filtering also clamps showAdTime and touches the image files of kept ads, which protects
        // them from pruning.
        final List<OpenAdModel> validOpenAdList = getValidOpenAdList(adList);
        final String lastShowOpenAdId = getLastShowOpenAdId();
        if (!validOpenAdList.isEmpty()) {
            // With a single valid entry, or no saved id, the first entry is shown.
            if (validOpenAdList.size() == 1 || TextUtils.isEmpty(lastShowOpenAdId)) {
                model = validOpenAdList.get(0);
                saveLastShowOpenAdId(model.adId);
                return model;
            }
            // The loop stops before the last index, so i + 1 is always in range. Example: with
            // valid ids [A, B, C] and B last shown, i = 1 and C is returned. If C was last shown,
            // or the saved id is no longer valid, the loop finds nothing and index 0 is used
            // below.
            for (int i = 0, length = validOpenAdList.size(); i < length - 1; i++) {
                if (TextUtils.equals(lastShowOpenAdId, validOpenAdList.get(i).adId)) {
                    model = validOpenAdList.get((i + 1) % length);
                    saveLastShowOpenAdId(model.adId);
                    return model;
                }
            }
            model = validOpenAdList.get(0);
            saveLastShowOpenAdId(model.adId);
        }
        return model;
    }

    /**
     * Null before any ad has been saved; getOpeningPic then starts from the first entry.
     */
    private static String getLastShowOpenAdId() {
        return SharedPrefsHelper.getString(mContext, "_sp_bannerad", "sp_moni_openad_lastshow_id", null);
    }

    private static void saveLastShowOpenAdId(String id) {
        SharedPrefsHelper.putString(mContext, "_sp_bannerad", "sp_moni_openad_lastshow_id", id);
    }

    /**
     * Keeps entries with an image name whose window contains now, with both ends inclusive. The
     * image file does not have to exist. Example: with start 1000 and end 5000, an entry is kept
     * at now = 5000 and dropped at 5001.
     */
    private List<OpenAdModel> getValidOpenAdList(List<OpenAdModel> openAdModelList) {
        final List<OpenAdModel> validList = new ArrayList<>();
        if (openAdModelList != null) {
            Long now = System.currentTimeMillis();
            for (OpenAdModel model : openAdModelList) {
                // startTime and endTime are millisecond strings from convertTime2Long; an entry
                // whose string is empty from a missing or unparsable date is skipped.
                if (!TextUtils.isEmpty(model.startTime) && !TextUtils.isEmpty(model.endTime)
                        && now >= Long.valueOf(model.startTime) // start < now
                        && now <= Long.valueOf(model.endTime) // now < end
                        && model.imgName != null) {
                    final File picFile = new File(filePath + model.imgName);
                    if (picFile.exists()) {
                        // Refreshing the modification time keeps images of current ads from being
                        // deleted by deleteInvalidPic, which goes by file age.
                        picFile.setLastModified(System.currentTimeMillis());
                        Logger2.d(TAG, "Ad file last modified time is " + picFile.lastModified());
                    }
                    model.showAdTime = getAdShowTime(model.showAdTime);
                    validList.add(model);
                }
            }
        }
        return validList;
    }

    /**
     * Clamps to the range MIN_TIME to MAX_TIME: 1 becomes 3, 12 becomes 8 and 5 stays 5.
     */
    private int getAdShowTime(int showAdTime) {
        if (showAdTime != -1) {
            if (showAdTime < MIN_TIME) {
                showAdTime = MIN_TIME;
            }
            if (showAdTime > MAX_TIME) {
                showAdTime = MAX_TIME;
            }
        }
        return showAdTime;
    }

    /**
     * 获取开屏广告JSON数据
     */
    private JSONObject getOpenAdListData() {
        // When this stored flag is true, no JSON is returned, so getOpeningPic gives an empty
        // model and requestAdListPic reports REQUEST_ERROR.
        boolean b = SharedPrefsHelper.getBoolean("sp_name_moni", "sp_key_moni_hidden_kaihu", false);
        Log.d("Config", "getOpenAdListData hidden=" + b);
        if (b) {
            return null;
        } else {
            return HxAdManager.getJsonAdsCache(mContext);
        }
    }

    private int getAdsSize() {
        return SharedPrefsHelper.getInt(mContext, "sp_key_ads", "ads_size",
                210 + 838);
    }

    /**
     * 解析开屏广告数据
     */
    private List<OpenAdModel> parseOpenAdListData(JSONObject jsonObject) {
        // A JSONException, for example from a missing kaiping array or an entry without tjid, ends
        // parsing early; the entries added before it are still returned.
        final List<OpenAdModel> openAdModelList = new ArrayList<>();
        if (jsonObject != null) {
            try {
                final JSONArray kaipingArray = jsonObject.getJSONArray("kaiping");
                if (kaipingArray != null) {
                    // Computed once, before the loop, because the device model does not change
                    // between entries.
                    final boolean needPreLollipopVersionFilter = TextUtils.equals(NetworkUtils2.getDeviceModel(), HUAWEI_RY6);
                    for (int i = 0; i < kaipingArray.length(); i++) {
                        final OpenAdModel model = new OpenAdModel();
                        final JSONObject jsonObj = kaipingArray.getJSONObject(i);
                        model.adId = jsonObj.getString("tjid");
                        model.startTime = convertTime2Long(jsonObj.optString("startTime"));
                        model.endTime = convertTime2Long(jsonObj.optString("endTime"));
                        model.jumpDesc = jsonObj.optString("buttonText");
                        model.jumpUrl = jsonObj.optString("url");
                        final String adImageUrl = getBestSizeImageUrl(jsonObj);
                        model.imgurl = adImageUrl;
                        // getRequestAdModels uses this name to check the cache and
                        // getValidOpenAdList uses it to touch the file, so the download and both
                        // lookups all use the same path under filePath.
                        model.imgName = "kaiping" + "_" + model.adId + "_" + ByteStringCodec.encodeToName(adImageUrl);
                        model.showAdTime = MIN_TIME;
                        model.startVersion = String.valueOf(3708206);
                        // 华为RY6机型上跳过符合条件的图片
                        if (needPreLollipopVersionFilter && NetworkUtils2.isUrlAvailable(adImageUrl)) {
                            continue;
                        }
                        openAdModelList.add(model);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return openAdModelList;
    }

    /**
     * A non-empty image field wins. Otherwise the method looks at keys shaped like width*height
     * and picks the one whose height-to-width ratio is closest to the screen's. The screen height
     * is first reduced by dp_114.
     */
    private String getBestSizeImageUrl(JSONObject adJsonObj) {
        final String adImageUrlDefault = "image";
        // A literal "null" string in any letter case counts as no image.
        if (adJsonObj.has(adImageUrlDefault) && !TextUtils.isEmpty(adJsonObj.optString(adImageUrlDefault)) && !"null".equalsIgnoreCase(adJsonObj.optString(adImageUrlDefault)))
            return adJsonObj.optString(adImageUrlDefault);

        // 屏幕高度减去dp_114的区域
        final Point screenSize = new Point(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() -
                HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_114));

        // Starts above any real difference; the null check on bestSizeImageKey also lets the first
        // matching key win outright.
        double minDiff = Float.MAX_VALUE;
        String bestSizeImageKey = null;
        Point imageSize;
        double sizeDiff;
        // Matches keys that begin with digits, an asterisk and digits, such as 1080*1920.
        final Pattern pattern = Pattern.compile("^\\d+\\*\\d+");
        final Iterator<String> keys = adJsonObj.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            if (pattern.matcher(key).find()) {
                final String[] strings = key.split("\\*");
                imageSize = new Point(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
                sizeDiff = sizeDiff(screenSize, imageSize);
                // A tie keeps the earlier key because the comparison is strict. Example: for a
                // 1080x1800 area (ratio 1.667), the keys 720*1280 and 1080*1920 both have ratio
                // 1.778 and a difference of 0.111. 1080*2160 (ratio 2.0, difference 0.333) loses.
                // The earlier of the two tied keys is kept.
                if (bestSizeImageKey == null || minDiff > sizeDiff) {
                    minDiff = sizeDiff;
                    bestSizeImageKey = key;
                }
            }
        }

        // Returns the string stored under the chosen key.
        return adJsonObj.optString(bestSizeImageKey);
    }

    /**
     * Compares shapes, not sizes: 720x1280 and 1080x1920 both give a ratio of 1.778 and a
     * difference of 0.
     */
    private double sizeDiff(Point s1, Point s2) {
        double r1 = ((double) s1.y) / s1.x;
        double r2 = ((double) s2.y) / s2.x;
        return Math.abs(r2 - r1);
    }

    /**
     * 把日期转化成指定格式的long类型。
     */
    private String date2Long(String date) {
        String endTime = "";
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            endTime = String.valueOf(sdf.parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endTime;
    }

    /**
     * 把"yyyy-MM-dd HH:mm:ss"格式的时间转为毫秒字符串，失败返回空串
     */
    private String convertTime2Long(String time) {
        // An empty input returns an empty string without parsing.
        String endTime = "";
        if (TextUtils.isEmpty(time)) {
            return endTime;
        }
        // The time is read in the device's default time zone; Locale.CHINA only sets the
        // formatting symbols.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            endTime = String.valueOf(sdf.parse(time).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endTime;
    }

    private void readSourceArray(OpenAdModel model, JSONObject jsonObject, int type, int adId) {
        if (type == AD_PLAY_TYPE_ORDER) {//按索引轮播的类型
            Logger2.d(TAG, "Open_Ad getSources: adId=" + adId);
            List<OpenAdSrc> listSrc = getSources(jsonObject);//获取接口资源文件
            if (listSrc.size() > 1) { //判断资源文件的个数
                model.type = type;
                model.srcs = listSrc;
                int id = SharedPrefsHelper.getInt("sp_name_ads_index", "sp_key_kaiping_order_" + adId, -1);
                int index = (id + 1 > listSrc.size() - 1) ? listSrc.size() - 1 : id + 1;
                Logger2.d(TAG, "Open_Ad getSources: selected=" + index);
                model.selectedIndex = index;
                OpenAdSrc src = listSrc.get(index);//获取展示的按索播放的图片资源对象
                if (null != src) {
                    model.imgurl = src.imgUrl;
                    model.jumpUrl = src.jumpUrl;
                    model.imgName = src.imgName;
                    model.md5 = src.md5;
                    model.pid = src.pid;//资源对应的pid
                }
            }
        }
    }

    /**
     * 获取开屏广告资源列表数据
     */
    private List<OpenAdSrc> getSources(JSONObject jsonObject) {
        // A resource list is built only when the array has more than one element; otherwise the
        // list is empty. Non-object elements are skipped.
        JSONArray array = jsonObject.optJSONArray(SOURCE_ARRAY);
        List<OpenAdSrc> list = new ArrayList<>();
        if (array != null) {
            int sourceSize = array.length();
            Logger2.d(TAG, "Open_Ad getSources: sourceSize=" + sourceSize);
            if (sourceSize > 1) {//存储列表的size > 1才进行动态创建
                for (int i = 0; i < sourceSize; i++) {
                    OpenAdSrc src = new OpenAdSrc();
                    JSONObject jsonObject3 = array.optJSONObject(i);
                    if (jsonObject3 != null) {
                        src.imgUrl = jsonObject3.optString(IMG_URL);
                        src.jumpUrl = jsonObject3.optString(JUMP_URL);
                        src.imgName = analysisUrl(src.imgUrl);
                        src.md5 = jsonObject3.optString(IMG_MD5);
                        src.pid = jsonObject3.optString(PID);
                        list.add(src);
                    }
                }
            }
        }
        Logger2.d(TAG, "Open_Ad getSources: listSize=" + list.size());
        return list;
    }

    /**
     * 根据url地址截取图片名
     */
    private String analysisUrl(String urlString) {
        // Returns the last non-empty path segment. For "a/b/c.png/" it returns "c.png"; an empty
        // or slash-only string gives null.
        String result = null;
        String[] split = urlString.split("/");
        for (int i = split.length - 1; i >= 0; i--) {
            if (!("").equals(split[i])) {
                result = split[i];
                break;
            }
        }
        return result;
    }

    /**
     * 获取广告图片，并下载
     */
    public void requestAdListPic() {
        // Fetches only images that are not cached yet. With nothing to fetch, listeners are
        // notified at once with REQUEST_ERROR, which skips pruning.
        Logger2.d("AM_ADS", "OpeningAdvertising request adList pic");
        // 获取缓存的广告JSON数据
        final JSONObject jsonObject = getOpenAdListData();
        final List<OpenAdModel> adList = parseOpenAdListData(jsonObject);
        final List<OpenAdSrc> requestAdModels = getRequestAdModels(adList);
        if (!requestAdModels.isEmpty()) {
            // 加载图片
            buildEQSiteInfoBean(requestAdModels);
        } else {
            notifyAdPicLoadFinish(REQUEST_ERROR);
        }
    }

    /**
     * Deletes each file in the folder whose modification time is older than validPeriod
     * milliseconds. Example: with a period of 1000, a file modified 1500 ms ago is deleted and one
     * modified 800 ms ago is kept.
     */
    private void deleteInvalidPic(File direction, long validPeriod) {
        if (direction.exists()) {
            File[] files = direction.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    long lastmodifiedTime = f.lastModified();
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastmodifiedTime > validPeriod) {
                        Logger2.d(TAG, "Ad files deleted because of outdated.\nCurrent time is " + currentTime + "\nFile last modified time is " + lastmodifiedTime + "\nPeriod time is " + validPeriod);
                        f.delete();
                    }
                }
            }
            // The time is recorded even when nothing was deleted, which defers the next pruning by
            // a day.
            SharedPrefsHelper.putLong(mContext, "_sp_openingad_data", "sp_delete_ad_img_time", System.currentTimeMillis());
        }
    }

    /**
     * Resetting the count before queuing makes this batch's callbacks count down from the number
     * of requests.
     */
    private void buildEQSiteInfoBean(List<OpenAdSrc> requestAdModels) {
        Logger2.d("AM_ADS", "OpeningAdvertising start to load adPic");
        mDownCount = 0;
        for (OpenAdSrc model : requestAdModels) {
            downloadFiles(model.imgUrl, model.md5, model.imgName);
        }
    }

    private void downloadFiles(String url, String md5, String imgName) {
        final EQSiteInfoBean mEQSiteInfoBean = new EQSiteInfoBean();
        mEQSiteInfoBean.setFilePath(filePath);
        mEQSiteInfoBean.setSiteUrl(url);// 设置请求http
        mEQSiteInfoBean.setNotificationDetail(md5);
        mEQSiteInfoBean.setFileName(imgName);
        // Each request adds one here and is matched by one decrement in the listener, on finish or
        // on error.
        mDownCount++;
        if (notifyDownloadListener == null) {
            notifyDownloadListener = new MyOnNotifyDownloadListener();
        }
        Logger2.d(TAG, "Open_Ad download: url=" + mEQSiteInfoBean.getSiteUrl());
        OpenAccountManager.getInstance().download(mEQSiteInfoBean, notifyDownloadListener);
    }

    /**
     * For ordered ads with resources, each uncached resource is added and the ad's own image is
     * skipped. Any other ad adds its single image if it is not cached. Duplicates are not merged,
     * so two entries with the same uncached image are both requested.
     */
    private List<OpenAdSrc> getRequestAdModels(List<OpenAdModel> adList) {
        List<OpenAdSrc> requestModels = new ArrayList<>();
        if (adList != null && !adList.isEmpty()) {
            for (OpenAdModel model : adList) {
                if (model != null) {
                    if (model.type == AD_PLAY_TYPE_ORDER) {
                        List<OpenAdSrc> srcs = model.srcs;
                        if (srcs != null && !srcs.isEmpty()) {
                            for (OpenAdSrc src : srcs) {
                                if (src != null && !TextUtils.isEmpty(src.imgName)) {
                                    final File file = new File(filePath, src.imgName);
                                    if (!file.exists()) {
                                        requestModels.add(src);
                                    }
                                }
                            }
                            // Skips the single-image check below, so an ordered ad never also
                            // requests its imgName.
                            continue;
                        }

                    }
                    if (!TextUtils.isEmpty(model.imgName)) {
                        final File file = new File(filePath, model.imgName);
                        if (!file.exists()) {
                            // Wraps the single image as an OpenAdSrc, so one download path serves
                            // both kinds of ad.
                            OpenAdSrc src = new OpenAdSrc();
                            src.imgUrl = model.imgurl;
                            src.imgName = model.imgName;
                            src.md5 = model.md5;
                            src.jumpUrl = model.jumpUrl;
                            requestModels.add(src);
                        }
                    }
                }
            }
        }
        return requestModels;
    }

    /**
     * 储存最后一帧画面，已存在则只更新修改时间
     */
    public void saveLastFrame(Bitmap lastFrame, String imgName) {
        final File file = new File(filePath, imgName);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        } else {
            BitmapDecoder.saveBitmap(lastFrame, file);
        }
    }

    /**
     * Null listeners are ignored.
     */
    public void addListener(AdLoadFinishLister login) {
        if (login != null) {
            adLoadFinishLister.add(login);
        }
    }

    public void clearListener() {
        Logger2.d("AM_ADS", "OpeningAdvertising clearListener");
        if (adLoadFinishLister != null) {
            adLoadFinishLister.clear();
        }
    }

    /**
     * Pruning runs only on success, and only when more than 86400000 ms (one day) has passed since
     * the recorded time. Listeners are called for both outcomes.
     */
    private void notifyAdPicLoadFinish(int flag) {
        if (flag == REQUEST_SUCCESS) {
            long lastDeleteTime = SharedPrefsHelper.getLong(mContext, "_sp_openingad_data", "sp_delete_ad_img_time");
            long currentTime = System.currentTimeMillis();
            Logger2.d(TAG, "Ad files load success.");
            // 距上次清理超过一天
            if (currentTime - lastDeleteTime > 86400000L) {
                deleteInvalidPic(new File(filePath), HxAdManager.KEEP_IMG_PERIOD);
            }
        }
        if (!adLoadFinishLister.isEmpty()) {
            for (AdLoadFinishLister all : adLoadFinishLister) {
                all.loadFinish();
            }
        }
    }

    /**
     * As an inner class, it shares this instance's mDownCount and listener list. Finish and error
     * both count down, and both report REQUEST_SUCCESS once the count reaches zero or below.
     */
    public class MyOnNotifyDownloadListener implements DownloadStateListener {

        @Override
        public void onNotifyfinish(EQSiteInfoBean infor) {
            mDownCount--;
            if (mDownCount <= 0) {
                notifyAdPicLoadFinish(REQUEST_SUCCESS);
            }
        }

        /**
         * Stop and progress events leave the count unchanged.
         */
        @Override
        public void onNotifyStoped(boolean flag) {
        }

        @Override
        public void onNotifyDownLoadError(int tag, EQSiteInfoBean siteBean) {
            mDownCount--;
            if (mDownCount <= 0) {
                notifyAdPicLoadFinish(REQUEST_SUCCESS);
            }
        }

        /**
         * Progress does not affect the count or the listeners.
         */
        @Override
        public void onNotifyProgress(String msg, boolean isShowToast, long totalSize, long receiveSize) {
        }
    }

    /**
     * JSON keys and ad codes. AD_PLAY_TYPE_ORDER is the value that makes getRequestAdModels
     * download every resource in srcs.
     */
    public final static String PLAY_TYPE = "playType";
    public final static String PACKAGENAME = "packageName";
    public final static String SCHEME = "scheme";
    public final static String IS_SUPPORT_SCHEME = "isSupportScheme";// 1表示不支持scheme协议   0表示支持
    /**
     * 广告展示类型，0为默认展示，1为按索引轮播
     */
    private final static int AD_PLAY_TYPE_NORMAL = 0;
    public final static int AD_PLAY_TYPE_ORDER = 1;
    private final static String SOURCE_ARRAY = "sourceArray";
    public final static int OPEND_AD = 1;
    private static final String PID = "pid";

}
