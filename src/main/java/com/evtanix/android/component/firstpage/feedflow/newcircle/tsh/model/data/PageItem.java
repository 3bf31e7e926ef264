/*
 * Gson-mapped feed entry: one post with its author nickname and avatar, content, image, time,
 * share texts, topic, like counts in a nested LikesModel, and several route and webrsid strings.
 * It also maps errorCode, errorMsg, listInfo, total and traceId, the same keys TshContentData
 * reads at the envelope level, but here the code and total are typed int. TshContentData holds a
 * list of these, one per pageItems element.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data;

import com.google.gson.annotations.SerializedName;

public class PageItem {
    /**
     * String fields have no initializers, so each is null when its key is absent; read them with a
     * null check before display or routing.
     */
    @SerializedName("actionKey")
    private String mActionKey;          // 获取关注用户key
    @SerializedName("avatar")
    private String mAvatar;             // 用户头像
    @SerializedName("avatarUrl")
    private String mAvatarUrl;          // 头像路由
    @SerializedName("avatarWebrsid")
    private String mAvatarWebrsid;
    @SerializedName("commentSrc")
    private String mCommentSrc;
    @SerializedName("commentWebrsid")
    private String mCommentWebrsid;
    @SerializedName("content")
    private String mContent;
    /**
     * Unlike the Long in TshContentData, this is a primitive int, so a missing errorCode reads as
     * 0 and cannot be told apart from an explicit 0.
     */
    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("errorMsg")
    private String mErrorMsg;           // 错误信息
    @SerializedName("fid")
    private int mFid;
    @SerializedName("img")
    private String mImg;                // 图片地址
    /**
     * The explicit 0 equals the Java default for int, so a member flag missing from the JSON reads
     * the same as one sent as 0.
     */
    @SerializedName("isMember")
    private int mIsMember = 0;          // 是否为会员
    @SerializedName("itemId")
    private String mItemId;
    @SerializedName("itemInfo")
    private String mItemInfo;
    @SerializedName("key")
    private String mKey;
    /**
     * Starts as an empty LikesModel, so an item whose JSON lacks likesModel still returns counts
     * of 0 rather than null; a JSON null or setLikesModel(null) replaces it with null.
     */
    @SerializedName("likesModel")
    private LikesModel mLikesModel = new LikesModel();
    @SerializedName("listInfo")
    private String mListInfo;
    @SerializedName("nickname")
    private String mNickname;           // 用户昵称
    /**
     * Share title, detail and url are only mapped and passed through; nothing in this class builds
     * them from other fields.
     */
    @SerializedName("shareDetail")
    private String mShareDetail;
    @SerializedName("shareTitle")
    private String mShareTitle;
    @SerializedName("shareUrl")
    private String mShareUrl;
    @SerializedName("tag")
    private String mTag;
    /**
     * Read as a long number; a missing key leaves 0, so 0 also stands for a post without a time.
     */
    @SerializedName("time")
    private long mTime;                 // 发帖时间
    @SerializedName("title")
    private String mTitle;
    @SerializedName("total")
    private int mTotal;
    @SerializedName("traceId")
    private String mTraceId;
    @SerializedName("type")
    private String mType;
    @SerializedName("typeId")
    private String mTypeId;
    @SerializedName("url")
    private String mUrl;
    /**
     * Both mUserid and mFid are primitive ints, so absent keys give 0, and a JSON number beyond
     * the int range makes Gson fail to parse.
     */
    @SerializedName("userid")
    private int mUserid;
    @SerializedName("webrsid")
    private String mWebrsid;

    /**
     * The three topic fields are the topic text, the url to open for it and its webrsid string;
     * each is null on its own when its key is absent.
     */
    @SerializedName("topic")
    private String mTopic; //话题
    @SerializedName("topicUrl")
    private String mTopicUrl;//话题跳转url
    @SerializedName("topicWebrsid")
    private String mTopicWebrsid;//话题标识

    public String getActionKey() {
        return mActionKey;
    }

    public void setActionKey(String actionKey) {
        mActionKey = actionKey;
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

    public String getAvatarWebrsid() {
        return mAvatarWebrsid;
    }

    public void setAvatarWebrsid(String avatarWebrsid) {
        mAvatarWebrsid = avatarWebrsid;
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

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public int getFid() {
        return mFid;
    }

    public void setFid(int fid) {
        mFid = fid;
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        mImg = img;
    }

    public int getIsMember() {
        return mIsMember;
    }

    public void setIsMember(int isMember) {
        mIsMember = isMember;
    }

    public String getItemId() {
        return mItemId;
    }

    public void setItemId(String itemId) {
        mItemId = itemId;
    }

    public String getItemInfo() {
        return mItemInfo;
    }

    public void setItemInfo(String itemInfo) {
        mItemInfo = itemInfo;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    /**
     * Returns the held instance itself, so changing its counts through the result updates this
     * item directly; use LikesModel.clone for a detached copy.
     */
    public LikesModel getLikesModel() {
        return mLikesModel;
    }

    public void setLikesModel(LikesModel likesModel) {
        mLikesModel = likesModel;
    }

    public String getListInfo() {
        return mListInfo;
    }

    public void setListInfo(String listInfo) {
        mListInfo = listInfo;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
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

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public void setTypeId(String typeId) {
        mTypeId = typeId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getUserid() {
        return mUserid;
    }

    /**
     * Takes an int, so a user id held elsewhere as a long or string must fit the int range before
     * it is set here.
     */
    public void setUserid(int userid) {
        mUserid = userid;
    }

    public String getWebrsid() {
        return mWebrsid;
    }

    public void setWebrsid(String webrsid) {
        mWebrsid = webrsid;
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
