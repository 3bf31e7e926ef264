/*
 * Middle layer of the response, held in GzResultData's result field: it carries a BookChannel, two
 * strings keyed downUrl and upUrl, and the ContentResult feed list, each set by Gson from its
 * matching key.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("bookChannel")
    private BookChannel mBookChannel;

    @SerializedName("downUrl")
    private String mDownUrl;

    /**
     * Not initialised, so getFeedList returns null when feedList is missing from the JSON.
     */
    @SerializedName("feedList")
    private ContentResult mFeedList;

    @SerializedName("upUrl")
    private String mUpUrl;

    public BookChannel getBookChannel() {
        return mBookChannel;
    }

    public void setBookChannel(BookChannel bookChannel) {
        mBookChannel = bookChannel;
    }

    public String getDownUrl() {
        return mDownUrl;
    }

    public void setDownUrl(String downUrl) {
        mDownUrl = downUrl;
    }

    public ContentResult getFeedList() {
        return mFeedList;
    }


    public void setFeedList(ContentResult feedList) {
        mFeedList = feedList;
    }

    public String getUpUrl() {
        return mUpUrl;
    }

    public void setUpUrl(String upUrl) {
        mUpUrl = upUrl;
    }

}
