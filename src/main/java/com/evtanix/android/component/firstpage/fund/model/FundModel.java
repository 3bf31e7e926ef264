/*
 * Model of the wealth-management entry section: a title, a "more" value, and a list of fund items,
 * each with fifteen string fields plus two derived checks. parse returns null for null input.
 * Otherwise parseJson, after FundSupObj has parsed its shared fields, reads the header and walks
 * the "list" array through parseItems and parseItem. All strings are read with
 * JSONObject.optString, so a missing key gives an empty string.
 */
package com.evtanix.android.component.firstpage.fund.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财入口模型
 */
public class FundModel extends FundSupObj {

    private String title;
    private String more;
    private List<FundItem> items;

    /**
     * Fields stay null until parseJson runs.
     */
    public FundModel() {
    }

    public static FundModel parse(JSONObject json) {
        FundModel fundBean = null;
        // This check is why parse(null) returns null rather than an empty model.
        if (json != null) {
            fundBean = new FundModel();
            fundBean.parseJson(json);
        }
        return fundBean;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // This guard covers only this class's own fields. super.parseJson has already received
        // json, and with null input title, more and items stay null.
        if (json != null) {
            setTitle(json.optString("title"));
            setMore(json.optString("more"));
            setItems(parseItems(json));
        }
    }

    /**
     * Returns an empty list rather than null when "list" is missing or not an array. If an element
     * is not a JSON object, the loop stops and the earlier items are kept.
     */
    private List<FundItem> parseItems(JSONObject json) {
        List<FundModel.FundItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = json.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                FundItem item = parseItem(jsonItem);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Three keys use snake_case (amount_not_sold, percent_sold, fund_type), while jumpAction is
     * camelCase. A differently spelled key gives an empty string; for example, a missing fund_type
     * makes isGsStatus false.
     */
    private FundItem parseItem(JSONObject json) {
        FundModel.FundItem item = new FundModel.FundItem();
        item.setSydesc(json.optString("sydesc"));
        item.setSyvalue(json.optString("syvalue"));
        item.setContent1(json.optString("content1"));
        item.setContent2(json.optString("content2"));
        item.setJumpAction(json.optString("jumpAction"));
        item.setDeadline(json.optString("deadline"));
        item.setMinbuy(json.optString("minbuy"));
        item.setStatus(json.optString("status"));
        item.setAmountNotSold(json.optString("amount_not_sold"));
        item.setPercentSold(json.optString("percent_sold"));
        item.setFundType(json.optString("fund_type"));
        item.setShow(json.optString("show"));
        item.setSubsidy(json.optString("subsidy"));
        item.setImage(json.optString("image"));
        item.setDesc(json.optString("desc"));
        return item;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    /**
     * Returns the stored list itself. It is null before parseJson has run with non-null input, or
     * after setItems(null).
     */
    public List<FundItem> getItems() {
        return items;
    }

    public void setItems(List<FundItem> items) {
        this.items = items;
    }

    /**
     * Every value is stored as the raw string from JSON, and optString also turns numeric values
     * into their string form; no conversion happens in this class.
     */
    public static class FundItem {
        private String sydesc;
        private String syvalue;
        private String content1;
        private String content2;
        private String jumpAction;
        private String deadline;
        private String minbuy;
        private String status;
        private String amountNotSold;
        private String percentSold;
        private String fundType;
        private String show;
        private String subsidy;
        private String desc;
        private String image;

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

        public String getContent1() {
            return content1;
        }

        public void setContent1(String content1) {
            this.content1 = content1;
        }

        public String getContent2() {
            return content2;
        }

        public void setContent2(String content2) {
            this.content2 = content2;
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

        public String getAmountNotSold() {
            return amountNotSold;
        }

        public void setAmountNotSold(String amountNotSold) {
            this.amountNotSold = amountNotSold;
        }

        public String getPercentSold() {
            return percentSold;
        }

        public void setPercentSold(String percentSold) {
            this.percentSold = percentSold;
        }

        public String getFundType() {
            return fundType;
        }

        public void setFundType(String fundType) {
            this.fundType = fundType;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        /**
         * True only when fund_type was exactly "gs". Because the literal comes first, a null
         * fundType gives false instead of throwing.
         */
        public boolean isGsStatus() {
            return "gs".equals(getFundType());
        }

        /**
         * True only when show was exactly "1"; any other value, including the empty string from a
         * missing key, gives false. It is null-safe for the same reason as isGsStatus.
         */
        public boolean isShown() {
            return "1".equals(getShow());
        }

        public String getSubsidy() {
            return subsidy;
        }

        public void setSubsidy(String subsidy) {
            this.subsidy = subsidy;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
