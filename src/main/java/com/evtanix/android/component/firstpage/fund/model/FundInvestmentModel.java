/*
 * Model of the advisory picks section. It holds a title, a "more" value with its own title, a time
 * string, and a list of items, each with a title, subtitle, yield value and jump action. parse
 * creates an instance, and parseJson fills the header fields and then the items, after FundSupObj
 * has parsed its shared fields.
 */
package com.evtanix.android.component.firstpage.fund.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投顾精选
 */

public class FundInvestmentModel extends FundSupObj {

    private String title;
    private String more;
    private String moreTitle;
    private String time;
    private List<InvestmentItem> items;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // Header strings come through the inherited optString helper, using keys that match the
        // field names.
        setTitle(optString(json, "title"));
        setMore(optString(json, "more"));
        setMoreTitle(optString(json, "moreTitle"));
        setTime(optString(json, "time"));
        setItems(parseItems(json));
    }

    /**
     * Returns an empty list rather than null when "list" is missing or not an array. A non-object
     * element stops the loop, and the items read before it are kept.
     */
    private List<InvestmentItem> parseItems(JSONObject json) {
        List<InvestmentItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = json.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                InvestmentItem item = parseItem(jsonItem);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * One InvestmentItem per array element; the keys title, subtitle, syvalue and jumpAction match
     * the setters.
     */
    private InvestmentItem parseItem(JSONObject json) {
        InvestmentItem item = new InvestmentItem();
        item.setTitle(optString(json, "title"));
        item.setSubtitle(optString(json, "subtitle"));
        item.setSyvalue(optString(json, "syvalue"));
        item.setJumpAction(optString(json, "jumpAction"));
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

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<InvestmentItem> getItems() {
        return items;
    }

    public void setItems(List<InvestmentItem> items) {
        this.items = items;
    }

    /**
     * json is not null-checked here.
     */
    public static FundInvestmentModel parse(JSONObject json) {
        FundInvestmentModel instance = new FundInvestmentModel();
        instance.parseJson(json);
        return instance;
    }

    public static class InvestmentItem {
        private String title;
        private String subtitle;
        private String syvalue;
        private String jumpAction;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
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
    }
}
