/*
 * Holds the feed part of a Result: a key_list string and the parsed lists array of ContentList
 * entries, which starts empty, so a missing lists key yields an empty list.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentResult {

    @SerializedName("key_list")
    private String mKeyList;

    @SerializedName("lists")
    private List<ContentList> mLists = new ArrayList<>();

    public String getKeyList() {
        return mKeyList;
    }

    public void setKeyList(String keyList) {
        mKeyList = keyList;
    }

    public List<ContentList> getLists() {
        return mLists;
    }

    public void setLists(List<ContentList> lists) {
        mLists = lists;
    }
}
