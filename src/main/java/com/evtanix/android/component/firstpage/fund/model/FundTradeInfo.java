/*
 * Models one fund subscription record: investor, amount, accept time, fund and a jump link.
 * fromJsonArray turns a JSON array into a list by calling fromJson on each element. fromJson fills
 * the shared header fields through the base parser and then reads the trade keys from the same
 * object.
 */
package com.evtanix.android.component.firstpage.fund.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundTradeInfo extends FundSupObj {
    private String investorName;
    private String applicationAmount;//申购金额
    private String acceptTime;
    private String fundName;
    private String fundCode;
    private String jumpAction;

    public String getInvestorName() {
        return investorName;
    }

    public void setInvestorName(String investorName) {
        this.investorName = investorName;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getApplicationAmount() {
        return applicationAmount;
    }

    public void setApplicationAmount(String amount) {
        this.applicationAmount = amount;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getJumpAction() {
        return jumpAction;
    }

    public void setJumpAction(String jumpAction) {
        this.jumpAction = jumpAction;
    }

    public static FundTradeInfo fromJson(JSONObject json) {
        // A null object gives null rather than an empty record, and fromJsonArray relies on this
        // to skip entries.
        if (json == null) {
            return null;
        }
        FundTradeInfo info = new FundTradeInfo();
        info.parseJson(json);
        // The trade keys come from the same object as the header fields. Every value stays a
        // string, the amount included, so no number parsing can fail here.
        info.setApplicationAmount(json.optString("nd_applicationamount"));
        info.setFundName(json.optString("vc_fundname"));
        info.setFundCode(json.optString("vc_fundcode"));
        info.setAcceptTime(json.optString("vc_accepttime"));
        info.setInvestorName(json.optString("vc_investorname"));
        info.setJumpAction(json.optString("jumpAction"));
        return info;
    }

    public static List<FundTradeInfo> fromJsonArray(JSONArray array) {
        // A null array returns null, not an empty list.
        if (array == null) {
            return null;
        }
        List<FundTradeInfo> fundTradeInfoList = new ArrayList<FundTradeInfo>();
        int len = array.length();
        for (int i = 0; i < len; ++i) {
            // optJSONObject gives null for entries that are not objects, and those entries are
            // dropped, so [obj, "x", obj] yields two records.
            JSONObject json = array.optJSONObject(i);
            FundTradeInfo info = fromJson(json);
            if (info != null) {
                fundTradeInfoList.add(info);
            }
        }
        return fundTradeInfoList;
    }
}
