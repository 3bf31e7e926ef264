/*
 * Model of the featured finance section: a title plus a list of items, each with two content
 * texts, a yield value, a fund code and a jump action. parse creates an instance, and parseJson
 * sets the title and items after FundSupObj has parsed its shared fields.
 */
package com.evtanix.android.component.firstpage.fund.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特色理财
 */

public class FundFeaturesFinancialModel extends FundSupObj {

    private String title;
    private List<FeatureItem> items;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        setTitle(optString(json, "title"));
        setItems(parseItems(json));
    }

    /**
     * Returns an empty list rather than null when "list" is missing or not an array. A non-object
     * element stops the loop, and the items parsed before it are kept.
     */
    private List<FeatureItem> parseItems(JSONObject json) {
        List<FeatureItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = json.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                FeatureItem item = parseItem(jsonItem);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    private FeatureItem parseItem(JSONObject json) {
        FeatureItem item = new FeatureItem();
        item.setContent1(optString(json, "content1"));
        item.setSyvalue(optString(json, "syvalue"));
        item.setContent2(optString(json, "content2"));
        // The JSON key is all lowercase ("fundcode"), unlike the camelCase jumpAction key.
        item.setFundCode(optString(json, "fundcode"));
        item.setJumpAction(optString(json, "jumpAction"));
        return item;
    }

    /**
     * json is not null-checked here.
     */
    public static FundFeaturesFinancialModel parse(JSONObject json) {
        FundFeaturesFinancialModel instance = new FundFeaturesFinancialModel();
        instance.parseJson(json);
        return instance;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this model.
     */
    public List<FeatureItem> getItems() {
        return items;
    }

    public void setItems(List<FeatureItem> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class FeatureItem {
        private String content1;
        private String syvalue;
        private String content2;
        private String jumpAction;
        private String fundCode;

        public String getContent1() {
            return content1;
        }

        public void setContent1(String content1) {
            this.content1 = content1;
        }

        public String getSyvalue() {
            return syvalue;
        }

        public void setSyvalue(String syvalue) {
            this.syvalue = syvalue;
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

        public void setFundCode(String fundCode) {
            this.fundCode = fundCode;
        }
    }
}
