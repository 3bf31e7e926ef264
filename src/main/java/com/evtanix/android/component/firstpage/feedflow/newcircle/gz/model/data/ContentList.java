/*
 * Holds one entry of the lists array that ContentResult carries, filled by Gson, which writes each
 * JSON value into the field whose @SerializedName matches its key. Nearly every field is a plain
 * value read and written through a paired getter and setter with no checks or conversion. Each
 * entry also holds two nested collections: data holds Datum objects and recommendLists holds
 * RecommendList objects. Both start as empty lists, so an entry whose JSON leaves those keys out
 * still returns a list. The object is mutable and hands its lists and LikesModel out by reference.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.LikesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor, so the initializers below
 * run first and only the keys present in the JSON overwrite them.
 */
public class ContentList {

    @SerializedName("fids")
    private String mFids;

    @SerializedName("actionKey")
    private String mActionKey;

    @SerializedName("avatarWebrsid")
    private String mAvatarWebrsid;

    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("avatarUrl")
    private String mAvatarUrl;

    @SerializedName("commentSrc")
    private String mCommentSrc;

    @SerializedName("commentWebrsid")
    private String mCommentWebrsid;

    @SerializedName("content")
    private String mContent;

    @SerializedName("topic")
    private String mTopic;

    @SerializedName("topicUrl")
    private String mTopicUrl;

    @SerializedName("topicWebrsid")
    private String mTopicWebrsid;

    @SerializedName("id")
    private String mId;

    @SerializedName("img")
    private String mImg;

    @SerializedName("key")
    private String mKey;

    @SerializedName("nickname")
    private String mNickname;

    @SerializedName("programeName")
    private String mProgrameName;

    /**
     * Primitive int, so an entry without programePid reads as 0, and a missing value looks the
     * same as a real 0.
     */
    @SerializedName("programePid")
    private int mProgramePid;

    /**
     * Starts empty; a present recommendLists key replaces it with the parsed list, while an absent
     * key leaves it empty rather than null.
     */
    @SerializedName("recommendLists")
    private List<RecommendList> mRecommendLists = new ArrayList<>();

    @SerializedName("shareDetail")
    private String mShareDetail;

    @SerializedName("shareTitle")
    private String mShareTitle;

    @SerializedName("shareUrl")
    private String mShareUrl;

    @SerializedName("tag")
    private String mTag;

    /**
     * Boxed Long, so it is null when time is missing, and unboxing it into a long then throws a
     * NullPointerException.
     */
    @SerializedName("time")
    private Long mTime;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("type")
    private String mType;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("videoUrl")
    private String mVideoUrl;

    @SerializedName("webrsid")
    private String mWebrsid;

    private LikesModel mLikesModel = new LikesModel();

    /**
     * Same empty-list default as recommendLists, so getData returns an empty list for entries
     * without a data key.
     */
    @SerializedName("data")
    private List<Datum> mData = new ArrayList<>();

    /**
     * Returns the held list itself, not a copy, so adding to or clearing it changes this entry.
     */
    public List<Datum> getData() {
        return mData;
    }

    /**
     * Stores the reference as given; passing null makes getData return null, undoing the
     * empty-list default.
     */
    public void setData(List<Datum> data) {
        mData = data;
    }

    public String getFids() {
        return mFids;
    }

    public void setFids(String fids) {
        mFids = fids;
    }

    public String getActionKey() {
        return mActionKey;
    }

    public void setActionKey(String actionKey) {
        mActionKey = actionKey;
    }

    public String getAvatarWebrsid() {
        return mAvatarWebrsid;
    }

    public void setAvatarWebrsid(String avatarWebrsid) {
        mAvatarWebrsid = avatarWebrsid;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    public String getCommentSrc() {
        return mCommentSrc;
    }

    public void setCommentSrc(String commentSrc) {
        mCommentSrc = commentSrc;
    }

    public String getCommentWebrsid() {
        return mCommentWebrsid;
    }

    public void setCommentWebrsid(String commentWebrsid) {
        mCommentWebrsid = commentWebrsid;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        mImg = img;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getProgrameName() {
        return mProgrameName;
    }

    public void setProgrameName(String programeName) {
        mProgrameName = programeName;
    }

    public int getProgramePid() {
        return mProgramePid;
    }

    public void setProgramePid(int programePid) {
        mProgramePid = programePid;
    }

    /**
     * Like getData, hands back the live list.
     */
    public List<RecommendList> getRecommendLists() {
        return mRecommendLists;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show through getRecommendLists;
     * null replaces the empty default.
     */
    public void setRecommendLists(List<RecommendList> recommendLists) {
        mRecommendLists = recommendLists;
    }

    public String getShareDetail() {
        return mShareDetail;
    }

    public void setShareDetail(String shareDetail) {
        mShareDetail = shareDetail;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        mShareTitle = shareTitle;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public Long getTime() {
        return mTime;
    }

    /**
     * Accepts null, which puts the field back into the same state as when time is missing.
     */
    public void setTime(Long time) {
        mTime = time;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getWebrsid() {
        return mWebrsid;
    }

    public void setWebrsid(String webrsid) {
        mWebrsid = webrsid;
    }

    /**
     * Returns the same instance each call, so changes made through it stay on this entry.
     */
    public LikesModel getLikesModel() {
        return mLikesModel;
    }

    /**
     * Replaces the held instance; an object fetched earlier through getLikesModel is no longer the
     * one this entry holds.
     */
    public void setLikesModel(LikesModel likesModel) {
        mLikesModel = likesModel;
    }

    public String getTopic() {
        return mTopic;
    }

    public void setTopic(String topic) {
        mTopic = topic;
    }

    public String getTopicUrl() {
        return mTopicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        mTopicUrl = topicUrl;
    }

    public String getTopicWebrsid() {
        return mTopicWebrsid;
    }

    public void setTopicWebrsid(String topicWebrsid) {
        mTopicWebrsid = topicWebrsid;
    }

}
