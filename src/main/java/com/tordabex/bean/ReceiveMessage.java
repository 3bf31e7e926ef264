/*
 * Holds an incoming message as plain data: an operation name plus a ContentBean, which may in turn
 * carry a DataBean and two raw Gson JsonObject trees. Every field is private with a getter and
 * setter that neither checks nor converts, so unset fields stay null, 0 or false.
 */
package com.tordabex.bean;

import com.google.gson.JsonObject;

/**
 * operation names the kind of message and content holds its payload; both stay null until set.
 */
public class ReceiveMessage {

    private String operation;
    private ContentBean content;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Being a static nested class, it keeps no reference to an outer ReceiveMessage and can be
     * created on its own.
     */
    public static class ContentBean {

        private String action;
        /**
         * This content is a String, unlike the outer content field, which is a ContentBean.
         */
        private String content;
        private String type;
        private String nickName;
        /**
         * A primitive int, so an unset size reads as 0 rather than null.
         */
        private int imgSize;
        private String url;
        private String settingType;
        private String title;
        private String stockCode;
        private String stockMarket;
        private String shareType;
        /**
         * Hour and minute are held as strings; no parsing or range check happens here.
         */
        private String hour;
        private String minute;
        /**
         * Held as a String rather than a boolean, so callers must compare its text.
         */
        private String disturbSwitch;
        private String indexName;
        private String indexStatus;
        /**
         * Untyped JSON tree; callers read its members themselves.
         */
        private JsonObject shareData;
        /**
         * Structured payload, null when not set.
         */
        private DataBean data;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getImgSize() {
            return imgSize;
        }

        public void setImgSize(int imgSize) {
            this.imgSize = imgSize;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSettingType() {
            return settingType;
        }

        public void setSettingType(String settingType) {
            this.settingType = settingType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockMarket() {
            return stockMarket;
        }

        public void setStockMarket(String stockMarket) {
            this.stockMarket = stockMarket;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getMinute() {
            return minute;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        public String getDisturbSwitch() {
            return disturbSwitch;
        }

        public void setDisturbSwitch(String disturbSwitch) {
            this.disturbSwitch = disturbSwitch;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getIndexStatus() {
            return indexStatus;
        }

        public void setIndexStatus(String indexStatus) {
            this.indexStatus = indexStatus;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Returns the stored reference itself, so changes made through it also show in this bean.
         */
        public JsonObject getShareData() {
            return shareData;
        }

        public void setShareData(JsonObject shareData) {
            this.shareData = shareData;
        }

        public static class ShareDataBean {
        }

        /**
         * Static nested inside ContentBean; its fields are null, 0 or false until set.
         */
        public static class DataBean {

            private String text;
            /**
             * stockcode is all lower case here, while ContentBean has a separate stockCode field.
             */
            private String stockcode;
            /**
             * Separate from ContentBean.url; setting one leaves the other unchanged.
             */
            private String url;
            /**
             * Like muted and showStatusBar, a primitive boolean that reads false when unset.
             */
            private boolean shakeable;
            /**
             * A primitive int, so an unset page id reads as 0.
             */
            private int pageId;
            private boolean muted;
            private String query;
            /**
             * actionjson is held as plain text, not as a parsed tree like extraData.
             */
            private String actionjson;
            private String marketId;
            private String client;
            private boolean showStatusBar;
            private String statusBarColor;
            private String subViewUrl;
            private JsonObject extraData;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getStockcode() {
                return stockcode;
            }

            public void setStockcode(String stockcode) {
                this.stockcode = stockcode;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public boolean isShakeable() {
                return shakeable;
            }

            public void setShakeable(boolean shakeable) {
                this.shakeable = shakeable;
            }

            public int getPageId() {
                return pageId;
            }

            public void setPageId(int pageId) {
                this.pageId = pageId;
            }

            public boolean isMuted() {
                return muted;
            }

            public void setMuted(boolean muted) {
                this.muted = muted;
            }

            public String getQuery() {
                return query;
            }

            public void setQuery(String query) {
                this.query = query;
            }

            public String getActionjson() {
                return actionjson;
            }

            public void setActionjson(String actionjson) {
                this.actionjson = actionjson;
            }

            public String getMarketId() {
                return marketId;
            }

            public void setMarketId(String marketId) {
                this.marketId = marketId;
            }

            public String getClient() {
                return client;
            }

            public void setClient(String client) {
                this.client = client;
            }

            /**
             * Uses a get prefix, not is, unlike isShakeable and isMuted.
             */
            public boolean getShowStatusBar() {
                return showStatusBar;
            }

            public void setShowStatusBar(boolean showStatusBar) {
                this.showStatusBar = showStatusBar;
            }

            public String getStatusBarColor() {
                return statusBarColor;
            }

            public void setStatusBarColor(String statusBarColor) {
                this.statusBarColor = statusBarColor;
            }

            public String getSubViewUrl() {
                return subViewUrl;
            }

            public void setSubViewUrl(String subViewUrl) {
                this.subViewUrl = subViewUrl;
            }

            /**
             * Returns the stored JsonObject reference itself, not a copy.
             */
            public JsonObject getExtraData() {
                return extraData;
            }

            public void setExtraData(JsonObject extraData) {
                this.extraData = extraData;
            }
        }
    }
}
