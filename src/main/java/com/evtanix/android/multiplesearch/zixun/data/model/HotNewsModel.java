package com.evtanix.android.multiplesearch.zixun.data.model;

import java.util.List;

/** The hot news list of the news search page (gson bean): each entry's title and seq (its article key). */
public class HotNewsModel {
    /**
     * This is null when the reply has no "data"; getData then returns null.
     */
    private List<HotNewsBean> data;

    public List<HotNewsBean> getData() {
        return data;
    }

    public static class HotNewsBean {
        private String title;
        private String seq;

        public String getTitle() {
            return title;
        }

        public String getSeq() {
            return seq;
        }
    }
}
