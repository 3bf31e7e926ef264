/*
 * Holds the click count, like count, reply count and a like flag of a post as Gson-mapped ints,
 * and can be copied with clone.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data;

import com.google.gson.annotations.SerializedName;

import unnamed.Logger2;

// 点赞相关数据
public class LikesModel implements Cloneable {

    /**
     * Primitive ints start at 0 and stay 0 when a key is missing from the JSON.
     */
    @SerializedName("clicks")
    private int mClicks = 0;    // 点击
    @SerializedName("hasAgree")
    private int mHasAgree = 0;  // 是否点赞
    @SerializedName("likes")
    private int mLikes = 0;     // 赞数
    @SerializedName("replys")
    private int mReplys = 0;    // 评论数

    public int getClicks() {
        return mClicks;
    }

    public void setClicks(int clicks) {
        mClicks = clicks;
    }

    public int getHasAgree() {
        return mHasAgree;
    }

    public void setHasAgree(int hasAgree) {
        mHasAgree = hasAgree;
    }

    public int getLikes() {
        return mLikes;
    }

    public void setLikes(int likes) {
        mLikes = likes;
    }

    public int getReplys() {
        return mReplys;
    }

    public void setReplys(int replys) {
        mReplys = replys;
    }

    @Override
    public Object clone() {
        LikesModel like = null;
        try {
            like = (LikesModel) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.printStackTrace(e);
        }
        return like;
    }
}
