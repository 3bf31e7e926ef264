/*
 * Reads advertising JSON that holds an "adlist" map, picks the entry for one ad type, and turns
 * every ad under its "ad" object into a typed item. Both overloads of parseAdsDataByType do the
 * lookup, and the String overload parses the text first. The list parsers call that lookup and
 * then walk the keys of the result, using each key as the ad id and each object value as that ad's
 * fields. Missing fields fall back to the org.json opt defaults: empty string, 0 or false. A
 * missing path or unreadable JSON yields null, while an "ad" object with no object entries yields
 * an empty list.
 */
package com.evtanix.android.component.ad;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.TopicData;

/**
 * 公共广告内容解析
 */
public final class AdsJsonParser {
    private AdsJsonParser() {
    }

    /**
     * Used only as a prefix in debug log lines.
     */
    private static final String TAG = AdsJsonParser.class.getSimpleName();
    /**
     * Separator for the comma-separated lists split by parseArray.
     */
    private static final String SPLIT = ",";
    private static final String KEY_JUMPTITLE = "jumptitle";// 跳转标题
    private static final String KEY_TITLE = "title";// 标题
    private static final String KEY_JUMPURL = "jumpurl";// 跳转地址
    private static final String KEY_IMGURL = "imgurl";// 图片地址
    private static final String KEY_OPENTYPE = "isOpenInnerWebView";// 打开方式
    private static final String KEY_IMGMD5 = "md5file";// 图片md5
    private static final String KEY_ALERT = "alert";// 提示
    private static final String KEY_COLOR = "color";// 字体颜色
    private static final String KEY_SRARTTIME = "starttime";// 开始时间
    private static final String KEY_ENDTIME = "endtime";// 结束时间

    /**
     * 按类型取出广告数据
     * 
     * @param model
     *            数据模型
     * @param type
     *            类型
     * @return
     */
    public static JSONObject parseAdsDataByType(@NonNull JSONObject model, @NonNull String type) {
        // Stays null when type is empty or when any level of adlist, type or ad is missing or is
        // not an object.
        JSONObject data = null;
        if (!TextUtils.isEmpty(type)) {
            try {
                // The opt lookups return null instead of throwing, so each level is null-checked.
                // For example, {"adlist":{"banner":{"ad":{...}}}} with type "banner" returns the
                // inner ad object.
                JSONObject adlistJO = model.optJSONObject("adlist");
                if (adlistJO != null) {
                    JSONObject stpJO = adlistJO.optJSONObject(type);
                    if (stpJO != null) {
                        data = stpJO.optJSONObject("ad");
                    }
                }
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
        return data;
    }

    /**
     * 按类型取出广告数据
     *
     * @param result
     *            原始数据
     * @param type
     *            类型
     * @return
     */
    public static JSONObject parseAdsDataByType(@NonNull String result, @NonNull String type) {
        JSONObject data = null;
        // Null or empty text skips parsing and returns null. Text that is not a JSON object is
        // logged and also yields null.
        if (!TextUtils.isEmpty(result)) {
            try {
                data = parseAdsDataByType(new JSONObject(result), type);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        return data;
    }

    /**
     * 与parseAdsItems相同，解析全部广告数据
     */
    public static List<AdsItemEntity> parseAdsFirstItem(String model, String type) {
        return parseAdsItems(model, type);
    }

    /**
     * 解析广告数据
     * 
     * @param model
     *            数据模型
     * @param type
     *            类型
     * @return
     */
    public static List<AdsItemEntity> parseAdsItems(String model, String type) {
        // A null result means no ad object was found for the type, as distinct from an empty list.
        List<AdsItemEntity> list = null;

        Logger2.debug("AM_ADS", TAG + " parseAdsItems:" + model);

        JSONObject stpJO = parseAdsDataByType(model, type);
        if (stpJO != null) {
            JSONObject singleImageJO = null;
            AdsItemEntity ads = null;
            list = new ArrayList<AdsItemEntity>();
            // Each key of the ad object is an ad id. Values that are not JSON objects are skipped
            // without error.
            Iterator keyIter = stpJO.keys();
            while (keyIter.hasNext()) {
                String key = (String) keyIter.next();
                singleImageJO = stpJO.optJSONObject(key);
                if (singleImageJO != null) {
                    ads = new AdsItemEntity();
                    ads.adId = key;// 广告ID
                    ads.isSupportScheme = singleImageJO.optString("isSupportScheme");
                    ads.packageName = singleImageJO.optString("packageName");
                    ads.scheme = singleImageJO.optString("scheme");
                    ads.title = singleImageJO.optString(KEY_TITLE);
                    ads.alert = singleImageJO.optString(KEY_ALERT);
                    ads.jumpTitle = singleImageJO.optString(KEY_JUMPTITLE);
                    ads.imageUrl = singleImageJO.optString(KEY_IMGURL);
                    ads.jumpUrl = singleImageJO.optString(KEY_JUMPURL);
                    // optBoolean gives false when the key is absent.
                    ads.isOpenInnerWebView = singleImageJO.optBoolean(KEY_OPENTYPE);
                    ads.imgMd5 = singleImageJO.optString(KEY_IMGMD5);
                    // qsid is kept here as raw text, unlike parseYYWItem, which turns it into a
                    // set through parseQSId.
                    ads.qsId = singleImageJO.optString("qsid");
                    ads.flag = singleImageJO.optInt("flag");
                    list.add(ads);
                }
            }
        }
        return list;
    }


    /**
     * 解析广告数据为TopicData列表
     * @param model
     * @param type
     * @return
     */
    public static List<TopicData> parseYYWItem(String model, String type) {
        List<TopicData> list = null;
        JSONObject stpJO = parseAdsDataByType(model, type);
        if (stpJO != null) {
            JSONObject singleImageJO = null;
            TopicData ads = null;
            list = new ArrayList<TopicData>();
            Iterator keyIter = stpJO.keys();
            while (keyIter.hasNext()) {
                String key = (String) keyIter.next();
                singleImageJO = stpJO.optJSONObject(key);
                if (singleImageJO != null) {
                    ads = new TopicData();
                    ads.adId = key;
                    // The title here comes from jumptitle, not from the title key used by the
                    // other parsers.
                    ads.title = singleImageJO.optString(KEY_JUMPTITLE);
                    // Line breaks are removed and surrounding whitespace trimmed. An absent key
                    // yields an empty string.
                    ads.jumpUrl = filterNewLineSymbol(singleImageJO
                        .optString(KEY_JUMPURL));
                    ads.imgUrl = filterNewLineSymbol(singleImageJO
                        .optString(KEY_IMGURL));
                    ads.imgMd5 = singleImageJO.optString(KEY_IMGMD5);
                    // opt returns the raw value so parseQSId can tell a string from an array.
                    ads.qsid = parseQSId(singleImageJO.opt("qsid"));
                    ads.flag = singleImageJO.optInt("flag");
                    ads.alert = singleImageJO.optString("alert");
                    ads.content = singleImageJO.optString("content");
                    ads.display = singleImageJO.optInt("display");
                    // A comma-separated string becomes an array, or null when the key is missing
                    // or empty.
                    ads.effectUser = parseArray(singleImageJO
                        .optString("effectuser"));
                    ads.position = singleImageJO.optInt("position");
                    ads.showTime = singleImageJO.optInt("showtime");
                    ads.stockCode = parseArray(singleImageJO
                        .optString("stockcode"));
                    ads.version = singleImageJO.optString("version");
                    ads.viewType = singleImageJO.optInt("viewType");
                    ads.setFirst = singleImageJO.optInt("setFirst");
                    ads.iconUrl = singleImageJO.optString("iconurl");// 图标
                    list.add(ads);
                }
            }
        }
        return list;
    }

    /**
     * 解析首页广告数据
     *
     * @param model
     *            数据模型
     * @param type
     *            类型
     * @return
     */
    public static List<IndexHeadAdEntity> parseIndexHeadAdsItems(String model, String type) {
        Logger2.debug("AM_ADS", TAG + " parseAdsItems:" + model);

        List<IndexHeadAdEntity> list = null;
        JSONObject stpJO = parseAdsDataByType(model, type);
        if (stpJO != null) {
            JSONObject singleImageJO = null;
            IndexHeadAdEntity ads = null;
            list = new ArrayList<>();
            Iterator keyIter = stpJO.keys();
            while (keyIter.hasNext()) {
                String key = (String) keyIter.next();
                singleImageJO = stpJO.optJSONObject(key);
                if (singleImageJO != null) {
                    ads = new IndexHeadAdEntity();
                    ads.adId = key;// 广告ID
                    // Same fields as parseAdsItems without the scheme fields, plus start time, end
                    // time and color, all kept as raw strings.
                    ads.title = singleImageJO.optString(KEY_TITLE);
                    ads.alert = singleImageJO.optString(KEY_ALERT);
                    ads.jumpTitle = singleImageJO.optString(KEY_JUMPTITLE);
                    ads.imageUrl = singleImageJO.optString(KEY_IMGURL);
                    ads.jumpUrl = singleImageJO.optString(KEY_JUMPURL);
                    ads.isOpenInnerWebView = singleImageJO.optBoolean(KEY_OPENTYPE);
                    ads.imgMd5 = singleImageJO.optString(KEY_IMGMD5);
                    ads.starttime = singleImageJO.optString(KEY_SRARTTIME);
                    ads.endtime = singleImageJO.optString(KEY_ENDTIME);
                    ads.color = singleImageJO.optString(KEY_COLOR);
                    ads.qsId = singleImageJO.optString("qsid");
                    ads.flag = singleImageJO.optInt("flag");
                    list.add(ads);
                }
            }
        }
        return list;
    }

    /**
     * 过滤换行符
     */
    private static String filterNewLineSymbol(String str) {
        // Null or empty input becomes "" rather than null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Removes every carriage return and line feed anywhere in the text, then trims; for
        // example " ab\r\ncd " becomes "abcd".
        return Pattern.compile("(\r\n|\r|\n|\n\r)").matcher(str)
            .replaceAll("").trim();
    }

    /**
     * 按逗号拆分字符串，空串返回null
     */
    private static String[] parseArray(String str) {
        // Returns null, not an empty array, for null or empty text.
        String[] result = null;
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        // String.split drops trailing empty pieces, so "a,b," gives {"a","b"}, while "a,,b" keeps
        // an empty middle element.
        result = str.split(SPLIT);
        return result;
    }


    /**
     * 解析qsid字段可能的格式，并转换成字符串集合
     */
    private static Set<String> parseQSId(Object qsidObj) {
        Set<String> qsids = null;
        // Returns null when the key was absent, so callers can tell absence from an empty set.
        if (qsidObj == null) {
            return qsids;
        }
        qsids = new HashSet<String>();
        // Only the exact strings "all" and "notqs" are kept, and any other string yields an empty
        // set. Values that are neither a string nor an array also give an empty set.
        if (qsidObj instanceof String) {
            if ("all".equals(String.valueOf(qsidObj))) {
               qsids.add("all");
            } else if ("notqs".equals(String.valueOf(qsidObj))) {
               qsids.add("notqs");
            }
        } else if (qsidObj instanceof JSONArray) {
            // Every array element is added as text through optString, and duplicates collapse
            // because the result is a set.
            JSONArray qsidArray = (JSONArray) qsidObj;
            String qsid = "";
            for (int i = 0; i < qsidArray.length(); i++) {
                qsid = qsidArray.optString(i);
               qsids.add(qsid);
            }
        }
        return qsids;
    }
}
