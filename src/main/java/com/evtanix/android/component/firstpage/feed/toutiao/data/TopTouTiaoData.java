package com.evtanix.android.component.firstpage.feed.toutiao.data;

/**
 * The top headlines block of the headline feed (TopTouTiaoView). Its reply's key names are not in the tree:
 * the fields are named after the getters.
 */
public class TopTouTiaoData {

    /** One headline: its id, title and link, the block's update time, and whether it is new or read. */
    public static class TopTouTiaoItem {
        private String id;
        private String title;
        private String url;
        /**
         * The block's update time, carried on each item.
         */
        private String updateTime;
        private boolean isNew;
        private boolean isRead;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
        public String getUpdateTime() { return updateTime; }
        public boolean isNew() { return isNew; }
        /**
         * The new and read flags can be changed after parsing, so the view's marks live on the
         * item itself.
         */
        public void setNew(boolean isNew) { this.isNew = isNew; }
        public boolean isRead() { return isRead; }
        public void setRead(boolean isRead) { this.isRead = isRead; }
    }
}
