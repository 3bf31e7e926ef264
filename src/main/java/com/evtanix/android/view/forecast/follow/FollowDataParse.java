/*
 * Turns a follow-up reply in JSON into a tree of plain models through Gson. A reply holds an error
 * code, a message and data; data holds a summary header and a list of stocks, each with its most
 * similar stock. The fields are package-private and are filled by Gson through reflection.
 */
package com.evtanix.android.view.forecast.follow;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * 跟盘数据解析
 */

public class FollowDataParse {

    /**
     * Private constructor, since the class only offers static parsing.
     */
    private FollowDataParse() {

    }

    /**
     * Returns null for null or empty text; otherwise returns Gson's result, so malformed JSON
     * surfaces as Gson's exception.
     */
    public static FollowReplyModel parseReplyData(String replyTxt) {
        if(TextUtils.isEmpty(replyTxt)){
            return null;
        }
        return new Gson().fromJson(replyTxt, FollowReplyModel.class);
    }


    public static class FollowReplyModel {
        int errorCode;
        String errorMsg;
        DataModel data;
    }

    public static class DataModel {
        Header header;
        List<StockModel> stockList;
    }

    public static class Header {
        String minStockCode;
        String maxStockCode;
        String comprehensiveRiseProbability;
    }

    public static class StockModel {
        String marketId;
        int riseNumber;
        int fallNumber;
        String intervalGain;
        String riseProbability;
        String stockCode;
        String stockName;
        SimilarStock mostSimilar;
    }

    public static class SimilarStock {
        String marketId;
        String stockName;
        String stockCode;
        String similarStartTime;
        String similarEndTime;
        String preditctionStartTime;
        String preditctionEndTime;
        String intervalGain;
        String riseProbability;
        String similarityDagree;
    }
}
