/*
 * Holds a finance theme title and its list as a raw string; parse builds an instance, and
 * parseJson lets FundSupObj read its shared fields first.
 */
package com.evtanix.android.component.firstpage.fund.model;

import org.json.JSONObject;

/**
 * 理财主题bean
 */
public class FinanceThemeBean extends FundSupObj {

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

    public static FinanceThemeBean parse(JSONObject json) {
        FinanceThemeBean instance = new FinanceThemeBean();
        instance.parseJson(json);
        return instance;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // optString yields an empty string for a missing key, so neither field is null after
        // parsing.
        setTitle(json.optString("title"));
        setList(json.optString("list"));

    }
}
