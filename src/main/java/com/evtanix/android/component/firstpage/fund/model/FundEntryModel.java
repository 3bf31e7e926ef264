/*
 * Model of the fund entry section: a list of entry items, each with content text, an image, a
 * yield value and a jump action. parse creates an instance, and parseJson fills it after
 * FundSupObj has parsed its shared fields. parseItems walks the "list" array, and parseItem maps
 * each object.
 */
package com.evtanix.android.component.firstpage.fund.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金入口
 */

public class FundEntryModel extends FundSupObj {

    private List<EntryItem> items;

    public List<EntryItem> getItems() {
        return items;
    }

    public void setItems(List<EntryItem> items) {
        this.items = items;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        setItems(parseItems(json));
    }

    /**
     * Returns an empty list rather than null when "list" is missing or not an array. If an element
     * is not a JSON object, parsing stops there and the items before it are kept.
     */
    private List<EntryItem> parseItems(JSONObject json) {
        List<EntryItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = json.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                EntryItem item = parseItem(jsonItem);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Fields are read through FundSupObj's optString helper, each from a key with the same name as
     * its field.
     */
    private EntryItem parseItem(JSONObject json) {
        EntryItem item = new EntryItem();
        item.setContent(optString(json, "content"));
        item.setImage(optString(json, "image"));
        item.setSyvalue(optString(json, "syvalue"));
        item.setJumpAction(optString(json, "jumpAction"));
        return item;
    }

    /**
     * json is not null-checked here.
     */
    public static FundEntryModel parse(JSONObject json) {
        FundEntryModel instance = new FundEntryModel();
        instance.parseJson(json);
        return instance;
    }

    public static class EntryItem {
        private String syvalue;
        private String image;
        private String content;
        private String jumpAction;

        public String getSyvalue() {
            return syvalue;
        }

        public void setSyvalue(String syvalue) {
            this.syvalue = syvalue;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getJumpAction() {
            return jumpAction;
        }

        public void setJumpAction(String jumpAction) {
            this.jumpAction = jumpAction;
        }
    }
}
