/*
 * Holds the header fields shared by the models that extend it, filled from a module's JSON object
 * by parseJson. Subclasses call super.parseJson first and then read their own keys, using
 * optString for the lookups.
 */
package com.evtanix.android.component.firstpage.fund.model;

import java.io.Serializable;

import org.json.JSONObject;

public class FundSupObj implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type;
    private String logidRes;
    private String resVersion;
    private String index;
    private String endVersion;
    private String startVersion;
    private String updateTime;
    private String userType;
    private String device;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setEndVersion(String endVersion) {
        this.endVersion = endVersion;
    }

    public void setStartVersion(String startVersion) {
        this.startVersion = startVersion;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public String getLogidRes() {
        return logidRes;
    }

    public void setLogidRes(String logId) {
        logidRes = logId;
    }

    public void setType(String t) {
        type = t;
    }

    public void parseJson(JSONObject json) {
        // A null object leaves every field at its previous value, which is null on a new instance.
        if (json == null) {
            return;
        }
        // optString returns an empty string for a missing key, so after parsing these fields hold
        // "" rather than null when the server omits them.
        setType(json.optString("type"));
        setLogidRes(json.optString("logid_res"));
        setResVersion(json.optString("res_version"));
        setIndex(json.optString("index"));
        setStartVersion(json.optString("startVersion"));
        setEndVersion(json.optString("endVersion"));
        setUpdateTime(json.optString("updateTime"));
        setUserType(json.optString("userType"));
        setDevice(json.optString("device"));
    }

    /**
     * Lookup helper for subclasses, so they read keys the same way this class does.
     */
    protected String optString(JSONObject json, String key) {
        return json.optString(key);
    }
}
