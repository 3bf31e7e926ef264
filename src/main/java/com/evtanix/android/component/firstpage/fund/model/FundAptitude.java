/*
 * Holds a jump action and a list of title/image items read from JSON. parse creates an instance,
 * and parseJson fills it after FundSupObj has parsed its shared fields, reading strings through
 * the inherited optString helper.
 */
package com.evtanix.android.component.firstpage.fund.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundAptitude extends FundSupObj {

    private String jumpAction;
    private List<AptitudeItem> itemList;

    public String getJumpAction() {
        return jumpAction;
    }

    public List<AptitudeItem> getItemList() {
        return itemList;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        jumpAction = optString(json, "jumpAction");
        itemList = parseItems(json);
    }

    /**
     * Always returns a list, never null. If "list" is missing or not an array, the JSONException
     * is caught and the list is empty. If an element is not an object, the items parsed before it
     * are kept and the rest are dropped.
     */
    private List<AptitudeItem> parseItems(JSONObject json) {
        List<AptitudeItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = json.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                AptitudeItem item = new AptitudeItem();
                item.setTitle(optString(jsonItem, "title"));
                item.setImage(optString(jsonItem, "image"));
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public static FundAptitude parse(JSONObject json) {
        FundAptitude instance = new FundAptitude();
        instance.parseJson(json);
        return instance;
    }

    public static class AptitudeItem {
        private String image;
        private String title;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
