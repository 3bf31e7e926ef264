/*
 * Turns the JSON text of a form-stock reply into a tree of plain objects with Gson. parseData is
 * the single entry point and fills a FormStockDataModel, whose data field holds an InnerDataModel
 * with two lists: SimilarMorphology entries and SimilarStock rows. Gson fills the private fields
 * by matching JSON keys to field names, so renaming a field silently leaves it unset. Every value
 * except the error code is kept as a String, which leaves number and date parsing to the caller.
 */
package com.evtanix.android.view.formstock.formlist;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 形态选股返回数据parse
 */
public class FormStockDataParse {

    /**
     * Returns null both for a null or empty response and for text Gson rejects as malformed, so
     * callers must treat null as a failed reply. A JSON key that is absent does not fail the
     * parse; it only leaves the matching field at its default, 0 or null.
     */
    public static FormStockDataModel parseData(String response) {
        FormStockDataModel modelResult = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                modelResult = new Gson().fromJson(response, FormStockDataModel.class);
            } catch (JsonSyntaxException e) {
                modelResult = null;
            }
        }
        return modelResult;
    }
    /**
     * Top-level reply; the list page treats errorCode 0 as success and shows errorMsg as a toast
     * for one specific failure code.
     */
    public static class FormStockDataModel {

        private int errorCode;
        private String errorMsg;
        private InnerDataModel data;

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

        public InnerDataModel getData() {
            return data;
        }

        public void setData(InnerDataModel data) {
            this.data = data;
        }
    }

    /**
     * Payload of a successful reply; either list may be null when its key is absent, and the list
     * page itself reads only similarStockList.
     */
    public static class InnerDataModel {
        private List<SimilarMorphology> similarMorphology;
        private List<SimilarStock> similarStockList;

        public List<SimilarMorphology> getSimilarMorphology() {
            return similarMorphology;
        }

        public void setSimilarMorphology(List<SimilarMorphology> similarMorphology) {
            this.similarMorphology = similarMorphology;
        }

        public List<SimilarStock> getSimilarStockList() {
            return similarStockList;
        }

        public void setSimilarStockList(List<SimilarStock> similarStockList) {
            this.similarStockList = similarStockList;
        }
    }

    /**
     * One similar-stock row. The list page compares riseOrFall with "1", "0" and "-1", parses
     * price as a float, and parses the two time fields as doubles for the chart as well as
     * formatting them as dates.
     */
    public static class SimilarStock {
        private String marketId;
        private String stockCode;
        private String stockName;
        private String price;
        private String riseOrFall;
        private String similarDegree;
        private String similarStartTime;
        private String similarEndTime;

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

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRiseOrFall() {
            return riseOrFall;
        }

        public void setRiseOrFall(String riseOrFall) {
            this.riseOrFall = riseOrFall;
        }

        public String getSimilarDegree() {
            return similarDegree;
        }

        public void setSimilarDegree(String similarDegree) {
            this.similarDegree = similarDegree;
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
    }

    /**
     * One matched pattern entry with its name, similarity and jump link; the list page does not
     * read any of these fields directly.
     */
    public static class SimilarMorphology {

        private String id;

        private String morphologyName;
        private String similarDegree;
        private String jumpUrl;

        public String getMorphologyName() {
            return morphologyName;
        }

        public void setMorphologyName(String morphologyName) {
            this.morphologyName = morphologyName;
        }

        public String getSimilarDegree() {
            return similarDegree;
        }

        public void setSimilarDegree(String similarDegree) {
            this.similarDegree = similarDegree;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
