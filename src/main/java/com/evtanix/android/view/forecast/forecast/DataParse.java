/*
 * Turns the JSON reply of the K-line forecast endpoint into plain objects using Gson.
 * ForecastReplyModel holds an error code, an error message and a ForecastDataModel. That model
 * carries the codes of the stocks with the highest and lowest gain, an accuracy rate, an array of
 * changes, an update time and a list of ForecastStockModel entries. parseForecastReply is the
 * entry point, and it returns null when the text cannot be parsed. Most per-stock values,
 * including times and percentages, stay as strings, and the views format them before display.
 */
package com.evtanix.android.view.forecast.forecast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.Logger2;

public class DataParse {
    // 选区条数对应的键名
    public static final String FORECAST_KEY_SELECTCOUNT = "select_count";

    /**
     * Only static members are used, so the class cannot be instantiated.
     */
    private DataParse() {
    }

    // 解析K线预测数据
    public static ForecastReplyModel parseForecastReply(String json) {
        // A new Gson is built on each call, so no parser state is shared between calls.
        Gson gson = new Gson();
        ForecastReplyModel reply = null;
        try {
            reply = gson.fromJson(json, ForecastReplyModel.class);
        } catch (JsonSyntaxException e) {
            Logger2.logException(e);
        }
        return reply;
    }

    // 接口返回结构体
    public static class ForecastReplyModel {
        /**
         * Holds 0 when the reply has no "errorCode" key, because Gson leaves a missing primitive
         * at its default value.
         */
        private int errorCode;
        private String errorMsg;
        /**
         * Null when the reply has no "data" object; consumers check for this before reading any
         * field.
         */
        private ForecastDataModel data;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public ForecastDataModel getData() {
            return data;
        }

        public void setData(ForecastDataModel data) {
            this.data = data;
        }
    }

    public static class ForecastDataModel {
        // 涨幅最大的股票代码
        private String maxProfitStockCode;
        // 涨幅最小的股票代码
        private String minProfitStockCode;
        // 历史准确率
        @SerializedName("historyAccuracyRate")
        private String historyAccuracyRate;
        // 涨幅数据
        @SerializedName("changes")
        private double[] changes;
        // 预测数据更新时间
        @SerializedName("updateAt")
        private double updateAt;
        /**
         * Read from the "stockList" key by field name. A null or empty list makes the list view
         * show its empty page.
         */
        private List<ForecastStockModel> stockList;

        public String getMaxProfitStockCode() {
            return maxProfitStockCode;
        }

        public void setMaxProfitStockCode(String maxProfitStockCode) {
            this.maxProfitStockCode = maxProfitStockCode;
        }

        public String getMinProfitStockCode() {
            return minProfitStockCode;
        }

        public void setMinProfitStockCode(String minProfitStockCode) {
            this.minProfitStockCode = minProfitStockCode;
        }

        public String getHistoryAccuracyRate() {
            return historyAccuracyRate;
        }

        public void setHistoryAccuracyRate(String historyAccuracyRate) {
            this.historyAccuracyRate = historyAccuracyRate;
        }

        public double[] getChanges() {
            return changes;
        }

        public void setChanges(double[] changes) {
            this.changes = changes;
        }

        public double getUpdateAt() {
            return updateAt;
        }

        public void setUpdateAt(double updateAt) {
            this.updateAt = updateAt;
        }

        public List<ForecastStockModel> getStockList() {
            return stockList;
        }

        public void setStockList(List<ForecastStockModel> stockList) {
            this.stockList = stockList;
        }
    }

    /**
     * One forecast entry per stock. Every field is a string, and the list view formats the gain,
     * similarity and dates through ToastHelper before showing them.
     */
    public static class ForecastStockModel {
        // 市场代码
        @SerializedName("marketId")
        private String marketId;
        // 股票代码
        @SerializedName("stockCode")
        private String stockCode;
        // 股票名称
        @SerializedName("stockName")
        private String stockName;
        // 预测区间涨跌幅
        @SerializedName("intervalGain")
        private String intervalGain;
        // 上涨概率
        @SerializedName("riseProbability")
        private String riseProbability;
        // 相似时间段的开始时间
        @SerializedName("similarStartTime")
        private String similarStartTime;
        // 相似时间段的结束时间
        @SerializedName("similarEndTime")
        private String similarEndTime;
        // 预测时间段的开始时间
        @SerializedName("predictionStartTime")
        private String predictionStartTime;
        // 预测时间段的结束时间
        @SerializedName("predictionEndTime")
        private String predictionEndTime;
        // 相似度
        @SerializedName("similarityDegree")
        private String similarityDegree;

        public String getMarketId() {
            return marketId;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getIntervalGain() {
            return intervalGain;
        }

        public void setIntervalGain(String intervalGain) {
            this.intervalGain = intervalGain;
        }

        public String getRiseProbability() {
            return riseProbability;
        }

        public void setRiseProbability(String riseProbability) {
            this.riseProbability = riseProbability;
        }

        public String getSimilarStartTime() {
            return similarStartTime;
        }

        public void setSimilarStartTime(String similarStartTime) {
            this.similarStartTime = similarStartTime;
        }

        public String getSimilarEndTime() {
            return similarEndTime;
        }

        public void setSimilarEndTime(String similarEndTime) {
            this.similarEndTime = similarEndTime;
        }

        public String getPredictionStartTime() {
            return predictionStartTime;
        }

        public void setPredictionStartTime(String predictionStartTime) {
            this.predictionStartTime = predictionStartTime;
        }

        public String getPredictionEndTime() {
            return predictionEndTime;
        }

        public void setPredictionEndTime(String predictionEndTime) {
            this.predictionEndTime = predictionEndTime;
        }

        public String getSimilarityDegree() {
            return similarityDegree;
        }

        public void setSimilarityDegree(String similarityDegree) {
            this.similarityDegree = similarityDegree;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }
    }
}
