/*
 * Keeps the side data used by push feedback: a label map fetched over HTTP and cached once per
 * day, a list of push ids that return errors, recommendation texts, and date-keyed records of read
 * push ids. Each of these lives in a cache file that the push file manager addresses by a type
 * number: 4 holds labels, 2 error ids, 3 recommendations and 0 read records. init runs on a
 * background thread and, in order, creates any missing cache files, trims the read caches, loads
 * or refetches the labels, and then loads the error ids. The two in-memory fields are filled by
 * that background work, and the lookup methods return null or false until they are set.
 */
package com.evtanix.android.service.push;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import unnamed.BackgroundExecutor;
import unnamed.ClockManager;
import unnamed.DateUtils;
import unnamed.FileUtils;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.PushIdListParser;
import unnamed.ResourceManager;
import unnamed.SharedPrefsHelper;
import unnamed.StringUtils2;

/**
 * ClassName:PushMessageAssistantImpl
 * Function:推送消息辅助接口实现类
 */
public class PushMessageAssistantImpl implements PushMessageAssistant {

    /**
     * Keys read from the label response body and from each element passed to
     * getPushRecommend(JsonArray).
     */
    private static final String RESPONSE_KEY_CODE = "code";

    private static final String RESPONSE_KEY_DATA = "data";

    private static final String RESPONSE_KEY_COME_FROM = "comefrom";

    private static final String RESPONSE_KEY_SUB_COME_FROM = "subcomefrom";

    /**
     * 问题标签缓存文件
     */
    private File mPushLabelDataCacheFile;

    /**
     * 问题标签数据
     */
    private JsonObject mPushLabelData;
    /**
     * 推送消息出错问题列表（点了也没用正常返回的那种）
     */
    private List<String> mErrorPushIds;

    /**
     * The label file is built as the app cache dir plus "/push/" plus the name of cache type 4.
     * cachePushLabelData writes it, and getPushFeedbackLabels reads it when the labels are not in
     * memory.
     */
    PushMessageAssistantImpl() {
        mPushLabelDataCacheFile = new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() + "/push/"
                + PushConnect.getInstance().getPushFileManager().getCacheFileName(4));
    }

    @Override
    public void init() {
        // The steps run in this order on one background task so that the cache files exist before
        // anything reads them. If updatePushLabelCache starts a network fetch, that fetch is
        // posted as a separate task, so it can finish after readErrorPushIds.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                initCacheFile();
                deleteInvalidCache();
                updatePushLabelCache();
                readErrorPushIds();
            }
        });
    }

    /**
     * 初始化推送后台返回的缓存文件
     */
    private void initCacheFile() {
        PushFileManager pushFileManager = PushConnect.getInstance().getPushFileManager();
        // Covers cache types 0 to 5. A type whose file name comes back empty is skipped.
        int[] typesOfcacheFile = {0, 1, 2, 3, 4, 5};
        File cacheDir = pushFileManager.getPushCacheDir();
        File cacheFile;
        String fileName;
        for (int type : typesOfcacheFile) {
            fileName = pushFileManager.getCacheFileName(type);
            if (!TextUtils.isEmpty(fileName)) {
                cacheFile = new File(cacheDir.getAbsolutePath(), fileName);
                // A file is created only when it is absent, so existing contents are kept. A
                // failed create is logged and the loop moves on to the next type.
                if (!cacheFile.exists()) {
                    try {
                        cacheFile.createNewFile();
                    } catch (IOException e) {
                        Logger2.logException(e);
                    }
                }
            }
        }
    }


    @Override
    public void updatePushLabelCache() {
        PushFileManager pushFileManager = PushConnect.getInstance().getPushFileManager();
        // Today's date in yyyy-MM-dd form. It is compared with the date saved by
        // cachePushLabelData, so the labels are refetched once the day changes.
        String updateTime = DateUtils.format(ClockManager.getInstance().getCurrentTime(true), "yyyy-MM-dd");
        String cacheTime = SharedPrefsHelper.getString("sp_push_info",
                "push_label_update_time");
        // A date that was never stored (null) also differs, which leads to a fetch.
        // requestPushLabelData is asynchronous, so mPushLabelData keeps its old value until the
        // response arrives.
        if (!TextUtils.equals(updateTime, cacheTime)) {
            pushFileManager.deletePushCache(4);
            requestPushLabelData();
        } else {
            String pushLabelCache = pushFileManager.getPushCache(4);
            if (!TextUtils.isEmpty(pushLabelCache)) {
                mPushLabelData = JsonUtils.fromJson(pushLabelCache, JsonObject.class);
            } else {
                requestPushLabelData();
            }
        }
    }

    @Override
    public void readErrorPushIds() {
        PushFileManager pushFileManager = PushConnect.getInstance().getPushFileManager();
        // When the type 2 cache is empty, mErrorPushIds keeps its previous value, which may be
        // null.
        String errorPushIds = pushFileManager.getPushCache(2);
        if (!TextUtils.isEmpty(errorPushIds)) {
            mErrorPushIds = PushIdListParser.parse(errorPushIds);
        }
    }

    /**
     * 删除一周之前的缓存数据
     */
    @Override
    public void deleteInvalidCache() {
        int[] cacheType = new int[]{0, 1};
        PushFileManager pushFileManager = PushConnect.getInstance().getPushFileManager();
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
        final long week = 7 * 24 * 60 * 60 * 1000L;
        long deleteMillis = ClockManager.getInstance().getCurrentTime(true) - week;
        // Returns early if the clock reads less than one week after the epoch, which would give a
        // negative time.
        if (deleteMillis < 0) {
            return;
        }
        String deleteTime = DateUtils.format(deleteMillis, "yyyy-MM-dd");
        JsonParser parser = new JsonParser();
        // A single exception stops the whole loop. For example, if the type 0 cache is not a JSON
        // object, getAsJsonObject throws and type 1 is not processed.
        try {
            for (int type : cacheType) {
                String cachePush = pushFileManager.getPushCache(type);
                if (!TextUtils.isEmpty(cachePush)) {
                    JsonObject cachePushData = parser.parse(cachePush).getAsJsonObject();
                    // Only the key equal to the date exactly seven days back is removed, so each
                    // day's run drops one day's bucket.
                    if (cachePushData.has(deleteTime)) {
                        cachePushData.remove(deleteTime);
                    }
                    // The file is rewritten even when no key was removed.
                    String saveData = JsonUtils.toJson(cachePushData);
                    pushFileManager.saveToCache(type, saveData);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * 请求问题标签信息
     */
    @Override
    public void requestPushLabelData() {
        // Runs the network request off the calling thread. Only a response whose code is 0 and
        // that has a data key replaces mPushLabelData and gets cached.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = ResourceManager.getInstance().getString(R.string.push_feedback_label_url);
                String res = HexinUtils.requestJsonString(url);
                if (TextUtils.isEmpty(res)) {
                    Logger2.logError("PushMessageAssistant", "request push label data error!");
                }
                JsonObject result = JsonUtils.fromJson(res, JsonObject.class);
                if (result != null) {
                    try {
                        // A response without a code key is ignored, with nothing logged.
                        if (result.has(RESPONSE_KEY_CODE)) {
                            int code = result.get(RESPONSE_KEY_CODE).getAsInt();
                            if (code != 0 || !result.has(RESPONSE_KEY_DATA)) {
                                Logger2.logWarn("PushMessageAssistant", "request data error.");
                                return;
                            }
                            // If data is not an object, getAsJsonObject throws. The exception is
                            // caught and logged, and the old labels stay.
                            mPushLabelData = result.get(RESPONSE_KEY_DATA).getAsJsonObject();
                            cachePushLabelData();
                        }
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                }
            }
        });
    }

    @Override
    public void cachePushLabelData() {
        // Stores today's date in the same format that updatePushLabelCache compares against. Later
        // calls on the same day then read the file instead of fetching.
        String updateTime = DateUtils.format(ClockManager.getInstance().getCurrentTime(true), "yyyy-MM-dd");
        SharedPrefsHelper.putString("sp_push_info",
                "push_label_update_time", updateTime);
        String pushLabelData = JsonUtils.toJson(mPushLabelData);
        FileUtils.writeFile(mPushLabelDataCacheFile, pushLabelData);
    }

    /**
     * 根据推荐问题类型获取对应的问题标签
     *
     * @param subComeFrom     推荐问题的二级标签ID
     * @param pushRecomendses 推荐问题的标签ID
     * @return 对应问题的标签
     */
    @Override
    public JsonArray getPushFeedbackLabel(String subComeFrom, String pushRecomendses) {
        if (mPushLabelData != null) {
            try {
                JsonArray pushLabel;
                // pushRecomendses wins over subComeFrom: when both are keys in the map, the
                // pushRecomendses array is returned. A value that is not an array throws, and the
                // method returns null.
                if (!TextUtils.isEmpty(pushRecomendses) && mPushLabelData.has(pushRecomendses)) {
                    pushLabel = mPushLabelData.getAsJsonArray(pushRecomendses);
                } else if (!TextUtils.isEmpty(subComeFrom) && mPushLabelData.has(subComeFrom)) {
                    pushLabel = mPushLabelData.getAsJsonArray(subComeFrom);
                } else {
                    return null;
                }
                return pushLabel;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return null;
    }

    /**
     * 获取推荐数据
     *
     * @param subcomefroms 推送消息的subcomefroms值
     * @return 和subcomefroms对应的推荐问题文案
     */
    @Override
    public JSONArray getPushRecommend(JsonArray subcomefroms) {
        // Null or empty input gives null, not an empty array.
        if (subcomefroms == null || subcomefroms.size() <= 0) {
            return null;
        }
        PushFileManager pushFileManager = PushConnect.getInstance().getPushFileManager();
        // The type 3 cache is a JSON object keyed by subcomefrom or comefrom values.
        String recommendPush = pushFileManager.getPushCache(3);
        if (TextUtils.isEmpty(recommendPush)) {
            return null;
        }
        JsonObject data = JsonUtils.fromJson(recommendPush, JsonObject.class);
        if (data != null) {
            JSONArray result = new JSONArray();
            JsonElement temp;
            // These values are declared outside the loop and cleared for each element, so an
            // element that lacks a key does not reuse the value left by an earlier element.
            String subComefrom = null;
            String comefrom = null;
            // The result has one slot per input element, in order. An element with no match gets
            // "" so that positions stay aligned. For example,
            // [{"subcomefrom":"a"},{"comefrom":"x"}] with only "a" in data yields [text of a, ""].
            for (JsonElement element : subcomefroms) {
                subComefrom = null;
                comefrom = null;
                try {
                    JsonObject tempSubcomefrom = element.getAsJsonObject();
                    if (tempSubcomefrom.has(RESPONSE_KEY_SUB_COME_FROM)) {
                        subComefrom = tempSubcomefrom.get(RESPONSE_KEY_SUB_COME_FROM).getAsString();
                    }
                    if (tempSubcomefrom.has(RESPONSE_KEY_COME_FROM)) {
                        comefrom = tempSubcomefrom.get(RESPONSE_KEY_COME_FROM).getAsString();
                    }
                    // subcomefrom is tried before comefrom. temp.toString() is JSON text, so a
                    // string value keeps its quotes.
                    if (!TextUtils.isEmpty(subComefrom) && data.has(subComefrom)) {
                        temp = data.get(subComefrom);
                        result.put(temp.toString());
                    } else if (!TextUtils.isEmpty(comefrom) && data.has(comefrom)) {
                        temp = data.get(comefrom);
                        result.put(temp.toString());
                    } else {
                        result.put("");
                    }
                } catch (Exception e) {
                    // Elements after the failing one get no slot, so the array can be shorter than
                    // the input.
                    Logger2.logException(e);
                    // 出错时返回已解析的部分
                    break;
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 获取推荐数据
     *
     * @return 推荐问题
     */
    @Override
    public JsonObject getPushRecommend() {
        // Returns the whole type 3 object. The result is null when the cache is empty or when
        // JsonUtils.fromJson yields null.
        PushFileManager pushFileManager = PushConnect.getInstance().getPushFileManager();
        String recommendPush = pushFileManager.getPushCache(3);
        if (TextUtils.isEmpty(recommendPush)) {
            return null;
        }
        JsonObject data = JsonUtils.fromJson(recommendPush, JsonObject.class);
        return data;
    }

    /*
     * 获取问题标签数据
     */
    @Override
    public String getPushFeedbackLabels() {
        String labels;
        // The in-memory labels are preferred. Otherwise the last cached file is returned as is.
        if (mPushLabelData != null) {
            labels = JsonUtils.toJson(mPushLabelData);
        } else {
            labels = FileUtils.readFile(mPushLabelDataCacheFile);
        }
        return labels;
    }


    /**
     * 判断一个推送信息是否返回错误（点了也没卵用的那种）
     *
     * @param pushId 推送id
     * @return true,是
     */
    @Override
    public boolean isErrorPush(String pushId) {
        // False when the list was never loaded or when pushId is null or empty.
        if (mErrorPushIds != null && !TextUtils.isEmpty(pushId) && mErrorPushIds.contains(pushId)) {
            return true;
        }
        return false;
    }

    @Override
    public void setErrorPushList(List<String> errorPushList) {
        // Stores the given reference itself; isErrorPush reads it directly.
        mErrorPushIds = errorPushList;
    }

    /**
     * @param readPush 已读列表
     */
    @Override
    public void saveUnreadPushIds(JsonArray readPush) {
        // Null or empty input does nothing. Otherwise the message flags are updated first and then
        // the type 0 cache.
        if (readPush != null && readPush.size() > 0) {
            updateDataBase(readPush);
            updatePushCache(readPush);
        }
    }

    @Override
    public String getReadPushIds(String lastReqTime) {
        PushFileManager pushFileManager = PushConnect.getInstance().getPushFileManager();
        String readPush = pushFileManager.getPushCache(0);
        // lastReqTime is epoch millis as a string. If it is blank, or there is no type 0 cache,
        // the result is "".
        if (TextUtils.isEmpty(readPush) || !StringUtils2.isNotBlank(lastReqTime)) {
            return "";
        }
        JsonObject pushCache = JsonUtils.fromJson(readPush, JsonObject.class);
        if (pushCache == null) {
            return "";
        }
        JSONArray readPushArray = new JSONArray();
        Iterator<Map.Entry<String, JsonElement>> iterator = pushCache.entrySet().iterator();
        try {
            long lastTime = Long.valueOf(lastReqTime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String lastTimeStr = format.format(new Date(lastTime));
            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> next = iterator.next();
                String date = next.getKey();
                // 跳过上次请求日期之前的缓存
                if (DateUtils.parseToMillis(date, "yyyy-MM-dd") < lastTime && !TextUtils.equals(lastTimeStr, date)) {
                    continue;
                }
                JsonArray jArray = (JsonArray) next.getValue();
                if (jArray != null) {
                    for (int i = 0; i < jArray.size(); i++) {
                        JsonObject jo = jArray.get(i).getAsJsonObject();
                        // Inside a kept bucket, only entries whose "time" millis are at least
                        // lastTime contribute their "id".
                        if (Long.valueOf(jo.get("time").getAsString()) >= lastTime) {
                            readPushArray.put(jo.get("id").getAsString());
                        }
                    }
                }
            }
        } catch (UnsupportedOperationException e) {
            // If Gson reports an unsupported conversion, the whole result is "" rather than a
            // partial list.
            return "";
        }
        // JSON array text of ids, such as ["101","102"].
        return readPushArray.toString();
    }

    /**
     * Passes each id, read as a string, to PushService.updatePushMessageFlag with flag value 17.
     */
    private void updateDataBase(JsonArray readPush) {
        for (int i = 0, len = readPush.size(); i < len; i++) {
            String pushID = readPush.get(i).getAsString();
            PushService service = PushService.getInstance();
            service.updatePushMessageFlag(pushID, 17);
        }
    }

    private void updatePushCache(JsonArray readPush) {
        int length = readPush.size();
        PushFileManager pushFileManager = PushConnect.getInstance().getPushFileManager();
        // All ids in one call share one timestamp string. That is the "time" value getReadPushIds
        // later compares with lastReqTime.
        String current = String.valueOf(ClockManager.getInstance().getCurrentTime(true));
        for (int i = 0; i < length; i++) {
            String pushId = readPush.get(i).getAsString();
            pushFileManager.savePushToCache(0, pushId, current);
        }
    }


}
