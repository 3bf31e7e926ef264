package com.evtanix.android.service.push;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONArray;

/**
 * define interface for push service assistant.
 */
public interface PushMessageAssistant {

    String TAG = "PushMessageAssistant";

    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    long TIME_7_DAYS = 604800000L;

    void init();

    void requestPushLabelData();

    void setErrorPushList(List<String> pushList);

    void saveUnreadPushIds(JsonArray jsonArray);

    void readErrorPushIds();

    boolean isErrorPush(String pushId);

    void deleteInvalidCache();

    JsonObject getPushRecommend();

    JSONArray getPushRecommend(JsonArray recommendCache);

    String getPushFeedbackLabels();

    JsonArray getPushFeedbackLabel(String id, String type);

    void updatePushLabelCache();

    void cachePushLabelData();

    String getReadPushIds(String result);

}
