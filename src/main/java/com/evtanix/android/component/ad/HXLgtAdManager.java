/*
 * Holds the ad models parsed from the "lungutangad" section of an ads-list response and picks the
 * one to show for a market. The single instance registers itself as a listener on HxAdManager when
 * it is first created. onAdsListReceive passes non-empty data through parseLgtAdListData to
 * parseLgtJsonData, which rebuilds validLgtAdConfigModels and keeps only entries that pass
 * isValidConfig and fall inside their time range at parse time. getNeedShowLgtAdConfigModels
 * copies and sorts that list, then returns the first model that is still valid, in range now, not
 * of a filtered type, and listed for the given market. The filtered types are an underscore-joined
 * list kept in shared preferences and mirrored in filterShowAdTypesMap. destory unregisters the
 * instance and drops it, so the next getInstance builds and registers a fresh one.
 */
package com.evtanix.android.component.ad;

import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommentUtils;
import unnamed.SharedPrefsHelper;
import unnamed.Logger2;

/**
 * 路古堂广告处理管理类，专门用来处理对应的路古堂广告数据的接收 判断 及展示控制问题
 * 
 */
public class HXLgtAdManager implements HxAdManager.OnAdsListReceiverListener {

    /**
     * Null until a response containing an "ad" object is parsed; after that it is replaced as a
     * whole, never edited in place.
     */
    private List<LgtAdConfigModel> validLgtAdConfigModels;

    private static HXLgtAdManager instance;

    public static final String JSON_KEY_LUGUTANG = "lungutang";

    /**
     * 本地json数据和httpjson数据中共用的key
     */
    public static final String JSON_KEY_AD = "ad";
    public static final String JSON_KEY_TITLE = "title";
    public static final String JSON_KEY_CONTENT = "content";
    public static final String JSON_KEY_JUMPURL = "jumpurl";
    public static final String JSON_KEY_ICONURL = "iconurl";
    public static final String JSON_KEY_DISPLAY = "display";
    public static final String JSON_KEY_ADIMGURL = "imgurl";
    public static final String JSON_KEY_POSITION = "position";

    /**
     * http接受到的数据key
     */
    public static final String JSON_KEY_CONDITION = "condition";
    public static final String JSON_KEY_STARTTIME = "starttime";
    public static final String JSON_KEY_ENDTIME = "endtime";
    public static final String JSON_KEY_MARKETID = "marketid";
    public static final String JSON_KEY_TYPE = "type";
    public static final String JSON_KEY_EXTEND = "extend";

    /**
     * 分隔符
     */
    public static final String FILETER_TYPE_SPLIT = "_";

    /**
     * Start and end times arrive in seconds and are multiplied by this value to get milliseconds,
     * so 90 becomes 90,000.
     */
    public static final int SERVER_TO_CLIENT_TIME_UNIT = 1000;

    /**
     * 用来存储路古堂广告类型不显示的型号
     */
    private HashMap<String, String> filterShowAdTypesMap = new HashMap<String, String>();

    /**
     * The filter set is loaded from preferences before any lookup can use it.
     */
    private HXLgtAdManager() {
        initFilterAdTypeNotNeedShowMap();// 初始化不需要展示广告的类型列表
    }

    public static HXLgtAdManager getInstance() {
        if (instance == null) {
            instance = new HXLgtAdManager();
            // Registration happens once, right after creation, so the instance starts getting
            // ads-list responses.
            HxAdManager.getInstance(HexinApplication.getInstance()).addOnAdsListReceiverListener(instance);
        }
        return instance;
    }

    /**
     * 获得需要展示的广告对象
     * 
     * @param marketId
     *            当前行情ID
     * @return 最终需要显示的广告model
     */
    public LgtAdConfigModel getNeedShowLgtAdConfigModels(String marketId) {
        // A null list means no usable response has been parsed yet.
        if (validLgtAdConfigModels == null || marketId == null) {// 为空或者行情ID为空的情况
            return null;
        }
        synchronized (validLgtAdConfigModels) {
            // Sorting a copy leaves the shared list's order alone; after sorting, the first model
            // that passes every check wins.
            List<LgtAdConfigModel> lgtAdConfigModels = new ArrayList<LgtAdConfigModel>();
            lgtAdConfigModels.addAll(validLgtAdConfigModels);
            AdQsSelectHelper.sortAdDataList(lgtAdConfigModels);// 排序
            for (LgtAdConfigModel model : lgtAdConfigModels) {
                if (model == null || !model.isValidConfig()) { // model为null或者有效性不可用
                    continue;
                }
                // The time range is checked again because the check done at parse time may be out
                // of date.
                long currentTime = System.currentTimeMillis();
                if (!model.isInShowTimeRange(currentTime)) {// 如果未通过时间过滤
                    continue;
                }
                // Keys and values in the map are the same type strings, so looking up the value is
                // the same as looking up the key.
                if (filterShowAdTypesMap.containsValue(String.valueOf(model.getType()))) {// 如果包含手动将其过滤
                    continue;
                }
                // marketId is known to be non-null here, which the helper relies on when it calls
                // equals.
                if (!isCurrentMarketIdNeedShowTheAd(model.getMarketIds(), marketId)) {// 此marketid需要过滤和不适合的行情
                    continue;
                }
                return model;
            }
        }
        return null;
    }

    /**
     * 将json对象解析成对应的广告Model列表
     */
    public void parseLgtJsonData(JSONObject jsonLgt) {
        // The user's filter is reloaded from preferences on every parse, replacing the in-memory
        // set.
        initFilterAdTypeNotNeedShowMap();
        if (jsonLgt != null) {
            JSONObject jsonAd = jsonLgt.optJSONObject(JSON_KEY_AD);
            // Without an "ad" object, the previously parsed list is kept.
            if (jsonAd != null) {
                Iterator<String> it = jsonAd.keys();
                List<LgtAdConfigModel> data = new ArrayList<LgtAdConfigModel>();
                while (it.hasNext()) {// 遍历
                    // Each key of the "ad" object becomes the ad's id in its model.
                    String key = it.next();
                    if (!TextUtils.isEmpty(key)) {
                        JSONObject temp = jsonAd.optJSONObject(key);
                        if (temp != null) {
                            LgtAdConfigModel model = parseAdConfigJsonToModel(temp, key);
                            if (model != null) {
                                data.add(model);
                            }
                        }
                    }
                }
                // The new list replaces the old one even when it is empty, which hides all earlier
                // ads.
                validLgtAdConfigModels = data;
            }
        }
    }

    /**
     * 将json对象解析成对应的广告Model
     */
    private LgtAdConfigModel parseAdConfigJsonToModel(JSONObject jsonAdConfig, String adId) {
        // Missing text fields become null; condition alone falls back to "" because optString is
        // called without a fallback.
        String title = jsonAdConfig.optString(JSON_KEY_TITLE, null);
        String iconUrl = jsonAdConfig.optString(JSON_KEY_ICONURL, null);
        String content = jsonAdConfig.optString(JSON_KEY_CONTENT, null);
        String imgUrl = jsonAdConfig.optString(JSON_KEY_ADIMGURL, null);
        String jumpUrl = jsonAdConfig.optString(JSON_KEY_JUMPURL, null);
        String extend = jsonAdConfig.optString(JSON_KEY_EXTEND, null);
        // Defaults when a field is absent: display 1, position 5, type 0 and both times 0.
        int display = jsonAdConfig.optInt(JSON_KEY_DISPLAY, 1);
        int position = jsonAdConfig.optInt(JSON_KEY_POSITION, 5);
        String condition = jsonAdConfig.optString(JSON_KEY_CONDITION);
        long startTime = jsonAdConfig.optLong(JSON_KEY_STARTTIME, 0);
        startTime = startTime * SERVER_TO_CLIENT_TIME_UNIT;
        long endTime = jsonAdConfig.optLong(JSON_KEY_ENDTIME, 0);
        endTime = endTime * SERVER_TO_CLIENT_TIME_UNIT;
        String marketId = jsonAdConfig.optString(JSON_KEY_MARKETID, null);
        int type = jsonAdConfig.optInt(JSON_KEY_TYPE, 0);
        // Titles are limited to 10 characters; a 12-character title keeps its first 10, and a
        // 10-character title stays whole.
        if (title != null && title.length() >= 10) {
            title = title.substring(0, 10);
        }
        LgtAdConfigModel lgtModel = new LgtAdConfigModel(title, content, iconUrl, jumpUrl, display, position, condition,
                marketId, startTime, endTime, type, adId, imgUrl, extend);
        // A missing qsid gives "" and a missing flag gives 0.
        lgtModel.qsId = jsonAdConfig.optString("qsid");
        lgtModel.flag = jsonAdConfig.optInt("flag");
        // Entries that are invalid or outside their time range come back as null, and
        // parseLgtJsonData skips null.
        if (lgtModel != null && lgtModel.isValidConfig()) {// 如果有效，则继续判定有效性
            long currentTime = System.currentTimeMillis();
            if (lgtModel.isInShowTimeRange(currentTime)) {// 如果通过时间过滤
                return lgtModel;
            }
        }
        return null;
    }

    /**
     * 判断当前行情是否需要展示本广告 对于不需要展示此行情的广告，不展示
     * 
     * @param marketIds
     *            广告适用的行情ID列表
     * @return true 可以展示， false 不需要展示本广告
     */
    private boolean isCurrentMarketIdNeedShowTheAd(String[] marketIds, String marketId) {
        // A null or empty market list returns false, so such an ad is never shown for any market.
        boolean result = false;
        if (marketIds != null && marketIds.length > 0) {
            for (String itemMarketId : marketIds) {
                if (marketId.equals(itemMarketId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 初始化map，根据本地sharedpreferences中保存的type列表，更新map的数据
     */
    private void initFilterAdTypeNotNeedShowMap() {
        // Clearing and refilling under the map's lock keeps the add method from seeing a
        // half-built set.
        synchronized (filterShowAdTypesMap) {
            filterShowAdTypesMap.clear();// 先清空
            String getType = SharedPrefsHelper.getString("_sp_selfcode_tip",
                    CommentUtils.buildKey("sp_lgt_filter_ad_type"));
            if (!TextUtils.isEmpty(getType)) {
                // Example: "3_7" gives "3" and "7"; the empty piece in "3__7" is skipped below.
                String[] adTypeNotNeedShow = getType.split(FILETER_TYPE_SPLIT);
                if (adTypeNotNeedShow != null && adTypeNotNeedShow.length > 0) {
                    for (String typeName : adTypeNotNeedShow) {
                        if (!TextUtils.isEmpty(typeName)) {
                            filterShowAdTypesMap.put(typeName, typeName);
                        }
                    }
                }
            }
        }
    }

    /**
     * 向map和本地存储列表中添加不展示广告的类型
     * 
     * @param adType
     *            不展示的广告类型
     */
    public void addAdTypeToFilterAdTypesMapAndSaveToLocal(int adType) {
        synchronized (filterShowAdTypesMap) {
            String typeValue = String.valueOf(adType);
            // A type already in the set causes no change and no write.
            if (!filterShowAdTypesMap.containsValue(typeValue)) {
                filterShowAdTypesMap.put(typeValue, typeValue);
                Set<String> keySet = filterShowAdTypesMap.keySet();
                StringBuffer sb = new StringBuffer();
                // HashMap order is not fixed, so the saved string can list types in any order;
                // adding 9 to {3, 7} might save "7_3_9".
                for (String key : keySet) {
                    sb.append(filterShowAdTypesMap.get(key));
                    sb.append(FILETER_TYPE_SPLIT);// 名称后拼接分隔符
                }
                if (sb.length() > 0) {// 如果不为空，则删掉多余部分
                    // Removes the trailing separator, so "3_7_" becomes "3_7".
                    sb.deleteCharAt(sb.length() - 1); // 删掉多余的分隔符
                }
                // Uses the same preference file and key that initFilterAdTypeNotNeedShowMap reads.
                SharedPrefsHelper.putString(
                        "_sp_selfcode_tip", CommentUtils.buildKey("sp_lgt_filter_ad_type"), sb.toString());// 刷新本地limitType的类别保存列表
            }
        }
    }

    /**
     * 解析广告列表数据
     * 【若json解析有异常则不会展示路古堂广告 】
     * 
     * @param data
     *            广告列表json字符串
     * @return 始终返回null
     */
    public JSONObject parseLgtAdListData(String data) {
        try {
            // Malformed data throws JSONException, which is logged; the model list then stays as
            // it was.
            JSONObject listJson = new JSONObject(data);
            if (listJson != null && !"".equals(listJson)) {// 把response中adlist的大数组解析
                // Path followed: adlist, then lungutangad, whose "ad" object parseLgtJsonData
                // reads.
                JSONObject adlistJson = listJson.optJSONObject("adlist");
                if (adlistJson != null && !"".equals(adlistJson)) {// adlist后面跟着的json大对象
                    JSONObject lungutangJson = adlistJson.optJSONObject("lungutangad");
                    if (lungutangJson != null && !"".equals(lungutangJson)) {
                        parseLgtJsonData(lungutangJson);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        // The result lives only in validLgtAdConfigModels; the return value carries nothing.
        return null;
    }

    @Override
    public void onAdsListReceive(String data) {
        // Empty or null data is ignored, so the last parsed list stays in use.
        if (!TextUtils.isEmpty(data)) {
            parseLgtAdListData(data);
        }
    }

    /**
     * 路古堂对象销毁
     */
    public static void destory() {
        if (instance != null) {
            // Unregisters before the reference is dropped, so HxAdManager stops delivering to the
            // discarded instance.
            HxAdManager.getInstance(HexinApplication.getInstance()).removeOnAdsListReceiverListener(instance);
            instance = null;
        }
    }
}
