/*
 * Models a recommended-selection module: the base header fields plus a title and a list value,
 * both kept as plain strings.
 */
package com.evtanix.android.component.firstpage.fund.model;

import org.json.JSONObject;

public class SelectRecommendedBean extends FundSupObj {

    private String title;
    private String list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public static SelectRecommendedBean fromJson(JSONObject json){
        SelectRecommendedBean data = new SelectRecommendedBean();
        data.parseJson(json);
        return data;
    }

    @Override
    public void parseJson(JSONObject json) {
        // Base fields are read first, then the two module keys; a missing key leaves an empty
        // string.
        super.parseJson(json);
        setTitle(json.optString("title"));
        setList(json.optString("list"));
    }
}
