/*
 * Serializable holder of a news title, URL and action key. Its getters turn a null or empty field
 * into "", and toJson writes all three fields into a JSONObject only when none of them is null.
 */
package com.evtanix.android.component.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

public class ZXMode implements Serializable {
    /**
     * A fixed serialVersionUID keeps already-serialized instances readable; changing it makes Java
     * deserialization of them fail.
     */
    private static final long serialVersionUID = -7711267021340455360L;
    private String newsTitle;
    private String newsUrl;
    private String actionKey;

    public ZXMode() {
    }

    public ZXMode(String newsTitle,String newsUrl,String actionKey) {
        this.newsTitle = newsTitle;
        this.newsUrl = newsUrl;
        this.actionKey = actionKey;
    }

    public String getNewsTitle() {
        return TextUtils.isEmpty(newsTitle) ? "" : newsTitle;
    }

    public String getNewsUrl() {
        return TextUtils.isEmpty(newsUrl) ? "" : newsUrl;
    }

    public String getActionKey() {
        return TextUtils.isEmpty(actionKey) ? "" : actionKey;
    }

    /**
     * Returns null if any field is null. Empty strings count as set, so a model with title ""
     * still gives a JSON object in which newsTitle is "".
     */
    public JSONObject toJson() {
        JSONObject json = null;
        if (this.newsTitle != null && this.newsUrl != null && this.actionKey != null) {
            json = new JSONObject();
            try {
                json.putOpt("newsTitle", this.newsTitle);
                json.putOpt("newsUrl", this.newsUrl);
                json.putOpt("actionKey", this.actionKey);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        return json;
    }
}
