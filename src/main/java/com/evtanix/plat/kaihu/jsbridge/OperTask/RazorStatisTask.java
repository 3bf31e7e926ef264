/*
 * Forwards a statistics event from a web page: the event name and the logmap JSON string are
 * parsed into a HashMap with Gson and passed to StatisticsHelper.onEvent.
 */
package com.evtanix.plat.kaihu.jsbridge.OperTask;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import unnamed.GsonUtil;
import unnamed.StatisticsHelper;

/**
 * 上报统计
 */

public class RazorStatisTask extends WebOperTask {
    @Override
    public void reqApp() throws JSONException {
        // getString throws JSONException when event or logmap is missing. An empty event skips
        // reporting, and no reply is sent in any case.
        String event = jsonObj.getString("event");
        String data = jsonObj.getString("logmap");
        if(!event.isEmpty()) {
            Map map = (Map) GsonUtil.fromJson(data, TypeToken.get(HashMap.class).getType());
            StatisticsHelper.onEvent(mActi,event,map);
        }
    }
}
