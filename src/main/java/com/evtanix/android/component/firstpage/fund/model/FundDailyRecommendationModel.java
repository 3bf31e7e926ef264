/*
 * Flat model of one daily recommended fund card, holding thirteen strings read from a single JSON
 * object. parse returns null for null input; otherwise it creates an instance, and parseJson fills
 * every field after FundSupObj has parsed its shared ones.
 */
package com.evtanix.android.component.firstpage.fund.model;

import org.json.JSONObject;

/**
 * 基金每日好基估值推荐
 */
public class FundDailyRecommendationModel extends FundSupObj {

    private String tag; //设置标签部分文字内容
    private String tagNight; //设置标签部分文字夜间模式
    private String image;  //设置标签部分图片内容
    private String imageNight; // 设置标签部分图片的夜间模式
    private String sydesc;  // 收益描述
    private String syvalue;  // 收益值
    private String jumpAction;  //跳转action
    private String deadline;  //截止投资日
    private String minbuy; //起购金额
    private String status;  // 购买按钮状态
    private String title; // 基金标题
    private String introduce; // 基金介绍
    private String subsidy; // 补贴文本

    /**
     * Fields stay null until parseJson runs.
     */
    public FundDailyRecommendationModel() {
    }

    public static FundDailyRecommendationModel parse(JSONObject json) {
        FundDailyRecommendationModel instance = null;
        // The null check lives here, not in parseJson, which calls optString on json directly.
        if (json != null) {
            instance = new FundDailyRecommendationModel();
            instance.parseJson(json);
        }
        return instance;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // optString turns a missing key into an empty string, so these fields are never null after
        // parsing. Night variants come from keys with a _night suffix (tag_night, image_night),
        // while jumpAction is camelCase. A key spelled differently in the input gives an empty
        // string, not an error.
        setTag(json.optString("tag"));
        setTagNight(json.optString("tag_night"));
        setImage(json.optString("image"));
        setImageNight(json.optString("image_night"));
        setSydesc(json.optString("sydesc"));
        setSyvalue(json.optString("syvalue"));
        setJumpAction(json.optString("jumpAction"));
        setDeadline(json.optString("deadline"));
        setMinbuy(json.optString("minbuy"));
        setStatus(json.optString("status"));
        setTitle(json.optString("title"));
        setIntroduce(json.optString("introduce"));
        setSubsidy(json.optString("subsidy"));
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagNight() {
        return tagNight;
    }

    public void setTagNight(String tagNight) {
        this.tagNight = tagNight;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageNight() {
        return imageNight;
    }

    public void setImageNight(String imageNight) {
        this.imageNight = imageNight;
    }

    public String getSydesc() {
        return sydesc;
    }

    public void setSydesc(String sydesc) {
        this.sydesc = sydesc;
    }

    public String getSyvalue() {
        return syvalue;
    }

    public void setSyvalue(String syvalue) {
        this.syvalue = syvalue;
    }

    public String getJumpAction() {
        return jumpAction;
    }

    public void setJumpAction(String jumpAction) {
        this.jumpAction = jumpAction;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setMinbuy(String minbuy) {
        this.minbuy = minbuy;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }
}
