/*
 * Holds the headline feed reply as plain objects: a top-level list of PageItem and a list of
 * LabelInfo, with each PageItem carrying optional nested cards (HotStock, HotTheme, Individual,
 * VideoInfo, LikesModel). None of the fields are initialised here, so every list and nested card
 * stays null unless the reply fills it, and callers must check before use. Most fields have only a
 * getter, so their values come from parsing by field name. The few setters and markRead hold state
 * the client changes after parsing: read flags, how many stocks and tags to show, and a hot
 * stock's quote fields.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.data;

import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.LikesModel;
import com.evtanix.android.component.yidong.YidongStockInfo;

import java.util.List;

/**
 * The headline ("toutiao") feed as the server sends it (read with Gson): pages of items, each with
 * a template id that picks its view (news with pictures, video, hot stocks, hot themes, an
 * individual-stock card, an ad ...).
 */
public class ToutiaoDataModel {
    /**
     * Null when the reply has no items, since there is no default list.
     */
    private List<PageItem> pageItems;
    /**
     * Labels for the whole reply, separate from the per-item labelInfo further down.
     */
    private List<LabelInfo> labelInfo;

    public List<PageItem> getPageItems() {
        return pageItems;
    }

    public List<LabelInfo> getLabelInfo() {
        return labelInfo;
    }

    /** One item of the feed. */
    public static class PageItem {
        /**
         * Kept as a string, so the template is matched by string comparison, not by a number.
         */
        private String templateId;
        private String templateName;
        private String title;
        private String abstractTitle;
        private String source;
        private String time;
        private String funName;
        private String webrsid;
        private String picLabel;
        private String recommend;
        private String adType;
        private String adLogId;
        /**
         * A boolean flag, apart from adType and adLogId, which stay null for items that are not
         * ads.
         */
        private boolean ad;
        /**
         * Starts false after parsing unless the reply sets it; setReaded changes it on the client.
         */
        private boolean readed;
        private String isMember;
        private List<String> picUrl;
        private List<String> contentUrl;
        private List<LabelInfo> labelInfo;
        private List<StockInfo> stockInfo;
        /**
         * The stocks an item can show, with showStockCount kept beside them as a separate number.
         */
        private List<YidongStockInfo> showStockInfo;
        /**
         * Not tied to showStockInfo's size by this class; a caller that sets it has to keep it
         * within that list's size itself.
         */
        private int showStockCount;
        /**
         * Shown tags, paired with showTagCount in the same way as showStockInfo and
         * showStockCount.
         */
        private List<TagInfo> showTagInfo;
        private int showTagCount;
        private HotStock hotStock;
        private HotTheme hotTheme;
        private Individual individual;
        private VideoInfo videoInfo;
        private LikesModel likesModel;

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getTitle() {
            return title;
        }

        public String getAbstractTitle() {
            return abstractTitle;
        }

        public String getSource() {
            return source;
        }

        public String getTime() {
            return time;
        }

        public String getFunName() {
            return funName;
        }

        public String getWebrsid() {
            return webrsid;
        }

        public String getPicLabel() {
            return picLabel;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getAdType() {
            return adType;
        }

        public String getAdLogId() {
            return adLogId;
        }

        public boolean isAd() {
            return ad;
        }

        /** An individual-stock card (template 10003). */
        public boolean isIndividual() {
            // Tests only whether the individual block was parsed, not templateId. An item whose
            // reply carries an individual object counts as an individual card whatever its
            // templateId says.
            return individual != null;
        }

        public boolean isReaded() {
            return readed;
        }

        /**
         * Lets the client mark an item as read after parsing, for example once it has been opened.
         */
        public void setReaded(boolean readed) {
            this.readed = readed;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public List<String> getPicUrl() {
            return picUrl;
        }

        public List<String> getContentUrl() {
            return contentUrl;
        }

        public List<LabelInfo> getLabelInfo() {
            return labelInfo;
        }

        public List<StockInfo> getStockInfo() {
            return stockInfo;
        }

        public List<YidongStockInfo> getShowStockInfo() {
            return showStockInfo;
        }

        public int getShowStockCount() {
            return showStockCount;
        }

        public void setShowStockCount(int showStockCount) {
            this.showStockCount = showStockCount;
        }

        public List<TagInfo> getShowTagInfo() {
            return showTagInfo;
        }

        public int getShowTagCount() {
            return showTagCount;
        }

        public void setShowTagCount(int showTagCount) {
            this.showTagCount = showTagCount;
        }

        public HotStock getHotStock() {
            return hotStock;
        }

        public HotTheme getHotTheme() {
            return hotTheme;
        }

        public Individual getIndividual() {
            return individual;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public LikesModel getLikesModel() {
            return likesModel;
        }
    }

    /** A label (topic) an item belongs to. */
    public static class LabelInfo {
        private String labelId;
        private String labelName;

        public String getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }
    }

    /** A tag shown under an item. */
    public static class TagInfo {
        private String name;

        public String getName() {
            return name;
        }
    }

    /** A stock an item mentions. */
    public static class StockInfo {
        private String stockCode;
        private String stockName;
        /**
         * The market is an int code kept beside the string stock code. Code and market are read
         * together.
         */
        private int stockMarket;

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public int getStockMarket() {
            return stockMarket;
        }
    }

    /** The hot-stocks card: its stocks and the text of its "more" button. */
    public static class HotStock {
        private String button;
        private List<HotStockInfo> hotStockInfo;

        public String getButton() {
            return button;
        }

        public List<HotStockInfo> getHotStockInfo() {
            return hotStockInfo;
        }
    }

    /** One hot stock: why it is hot, and its price and change once the quote has arrived. */
    public static class HotStockInfo {
        private StockInfo stockinfo;
        private String reason;
        /**
         * Price, scope and scopeColor have setters and stay null or 0 until the client fills them
         * from a quote.
         */
        private String price;
        private String scope;
        private int scopeColor;
        /**
         * False until setSelfCodeState is called; the getter below uses a get prefix rather than
         * is.
         */
        private boolean selfCodeState;

        public StockInfo getStockinfo() {
            return stockinfo;
        }

        public String getReason() {
            return reason;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public int getScopeColor() {
            return scopeColor;
        }

        public void setScopeColor(int scopeColor) {
            this.scopeColor = scopeColor;
        }

        /**
         * Named getSelfCodeState, not isSelfCodeState, so callers must use this exact name.
         */
        public boolean getSelfCodeState() {
            return selfCodeState;
        }

        public void setSelfCodeState(boolean selfCodeState) {
            this.selfCodeState = selfCodeState;
        }
    }

    /** The hot-themes card. */
    public static class HotTheme {
        private String moreText;
        private List<HotThemeItem> items;
        /**
         * Two separate lists: items hold only links, themeItems hold the full theme entries with
         * titles and images.
         */
        private List<ThemeItem> themeItems;

        public String getMoreText() {
            return moreText;
        }

        public List<HotThemeItem> getItems() {
            return items;
        }

        public List<ThemeItem> getThemeItems() {
            return themeItems;
        }
    }

    /** A link of the hot-themes card. */
    public static class HotThemeItem {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /** One theme of the hot-themes card. */
    public static class ThemeItem {
        private String topTitle;
        private String bottomTitle;
        private String content;
        private String imageUrl;
        private String url;
        /**
         * highlighted comes from the reply; read is client state set through markRead.
         */
        private boolean highlighted;
        private boolean read;

        public String getTopTitle() {
            return topTitle;
        }

        public String getBottomTitle() {
            return bottomTitle;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }

        /** Highlighted until the user has read it. */
        public boolean isHighlighted() {
            // For example, highlighted true and read false gives true. After markRead(true) it
            // gives false, and markRead(false) makes it true again.
            return highlighted && !read;
        }

        /**
         * Takes a flag rather than always setting true, so a theme can also be marked unread.
         */
        public void markRead(boolean read) {
            this.read = read;
        }
    }

    /** The individual-stock card: why the stock moved, and its detail rows. */
    public static class Individual {
        private StockReason stockReason;
        /**
         * Rows of string cells, one inner list per row. The inner lists may differ in length,
         * since nothing here checks them.
         */
        private List<List<String>> stockDetail;

        public StockReason getStockReason() {
            return stockReason;
        }

        public List<List<String>> getStockDetail() {
            return stockDetail;
        }
    }

    /** Type, detail and data of the reason a stock moved; dataColor says rise or fall. */
    public static class StockReason {
        private String type;
        private String detail;
        private String data;
        /**
         * A string, not a colour int, so the caller turns it into a colour.
         */
        private String dataColor;

        public String getType() {
            return type;
        }

        public String getDetail() {
            return detail;
        }

        public String getData() {
            return data;
        }

        public String getDataColor() {
            return dataColor;
        }
    }

    /** Length and play count of a video item. */
    public static class VideoInfo {
        private String duration;
        private String playedNum;

        public String getDuration() {
            return duration;
        }

        public String getPlayedNum() {
            return playedNum;
        }
    }
}
