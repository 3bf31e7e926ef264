package com.evtanix.android.component.zx.zixuanzx;

import java.util.ArrayList;
import java.util.List;

/**
 * The self-stock news/notice/report list (xinwen, gonggao, yanbao tabs) as Gson reads it.
 * Not known: the server's key names; the fields take the names of the getters the pages call
 * (count, nlist; seq, title, ctime in seconds, stockCode, stockName, stockMarketId, nature,
 * importance, type, trend, level, priceTop). zxInfo, hqDataString, zhangFu and read are filled on the client.
 */
public class ZiXuanDataModel {

    /** One page of the reply: the server's total and the page's items. */
    public static class InnerZXDataModel {
        private int count;
        private List<InnerDataModel> nlist = new ArrayList<>();

        public int getCount() { return count; }
        /**
         * This never returns null. A missing list becomes an empty one and is stored, so items a
         * caller adds stay in the model.
         */
        public List<InnerDataModel> getNlist() { return nlist != null ? nlist : (nlist = new ArrayList<>()); }
    }

    /** One article; an instance with seq 0 is the list's title row. */
    public static class InnerDataModel {
        private long seq;
        private String title;
        /**
         * The value is in seconds, not milliseconds: multiply by 1000L before handing it to Date
         * or Calendar, e.g. 1 becomes 1000.
         */
        private long ctime;
        private String stockCode;
        private String stockName;
        private String stockMarketId;
        private String nature;
        private String importance;
        /**
         * This stays null when the reply has no type. getType hands out this array itself, so
         * changes a caller makes alter the model.
         */
        private String[] type;
        private String trend;
        private String level;
        private String priceTop;
        /**
         * Gson skips transient fields, so these four are never read from or written to JSON; the
         * client sets them after parsing.
         */
        private transient String zxInfo;
        private transient String hqDataString;
        private transient String zhangFu;
        private transient boolean read;

        public long getSeq() { return seq; }
        public String getTitle() { return title; }
        public long getCtime() { return ctime; }
        public String getStockCode() { return stockCode; }
        public String getStockName() { return stockName; }
        /**
         * This is the only server-read field with a setter, so the client can replace the name it
         * received.
         */
        public void setStockName(String stockName) { this.stockName = stockName; }
        public String getStockMarketId() { return stockMarketId; }
        public String getNature() { return nature; }
        public String getImportance() { return importance; }
        public String[] getType() { return type; }
        public String getTrend() { return trend; }
        public String getLevel() { return level; }
        public String getPriceTop() { return priceTop; }
        public String getZxInfo() { return zxInfo; }
        public void setZxInfo(String zxInfo) { this.zxInfo = zxInfo; }
        public String getHqDataString() { return hqDataString; }
        public void setHqDataString(String hqDataString) { this.hqDataString = hqDataString; }
        public String getZhangFu() { return zhangFu; }
        public void setZhangFu(String zhangFu) { this.zhangFu = zhangFu; }
        public boolean isRead() { return read; }
        public void setRead(boolean read) { this.read = read; }
    }
}
