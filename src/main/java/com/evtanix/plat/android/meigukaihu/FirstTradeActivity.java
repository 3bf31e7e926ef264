/*
 * Wires the FirstTrade flow into BaseKaihuActivity with six progress steps and a mapping from tags
 * to pages, and starts on the verify page. The "login" step can be dropped through removeStep and
 * is put back whenever "verify" opens. showResult also turns the result's items into filter tags
 * that later pages can query through containsFilter.
 */
package com.evtanix.plat.android.meigukaihu;

import android.os.Bundle;

import com.evtanix.plat.android.meigukaihu.fragment.HandWrittenSignatureFragment;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.android.meigukaihu.view.BrowserFragment;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradeBackground;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradeInvest;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradeLoginInfo;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradePersonalFragment;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradeQuery;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradeResultFragment;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradeSignFragment;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradeVerifyFragment;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstradePrepare;

import java.util.ArrayList;

import unnamed.ResponseResult;

/**
 * first trade 界面跳转
 */

public class FirstTradeActivity extends BaseKaihuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage("verify");
    }

    @Override
    protected void initSteps() {
        // Replaces the list the base onCreate just created. This is harmless because initSteps
        // runs right after that and before the progress maximum is read.
        stepTags = new ArrayList<String>();
        stepTags.add("prepare");
        stepTags.add("personInfo");
        stepTags.add("backInfo");
        stepTags.add("investInfo");
        stepTags.add("login");
        stepTags.add("sign");
    }

    @Override
    protected BaseKaihuFragment createFragment(String tag) {
        BaseKaihuFragment fragment;
        // Any tag not listed, including "verify", gets FirstTradeVerifyFragment.
        if ("sign_sub".equals(tag)) {
            fragment = new HandWrittenSignatureFragment();
        } else if ("prepare".equals(tag)) {
            fragment = new FirstradePrepare();
        } else if ("personInfo".equals(tag)) {
            fragment = new FirstTradePersonalFragment();
        } else if ("backInfo".equals(tag)) {
            fragment = new FirstTradeBackground();
        } else if ("investInfo".equals(tag)) {
            fragment = new FirstTradeInvest();
        } else if ("login".equals(tag)) {
            fragment = new FirstTradeLoginInfo();
        } else if ("sign".equals(tag)) {
            fragment = new FirstTradeSignFragment();
        } else if ("result".equals(tag)) {
            fragment = new FirstTradeResultFragment();
        } else if ("query".equals(tag)) {
            fragment = new FirstTradeQuery();
        } else if ("browser".equals(tag)) {
            fragment = new BrowserFragment();
        } else {
            fragment = new FirstTradeVerifyFragment();
        }
        return fragment;
    }

    @Override
    public void openPage(String tag) {
        super.openPage(tag);
        if (tag.equals("verify")) {
            // Example: with "login" removed the list has five steps, and inserting at 4 restores
            // prepare, personInfo, backInfo, investInfo, login, sign with a maximum of 5.
            if (indexOfStep("login") < 0) {
                insertStep("login", 4);
            }
        }
    }

    @Override
    public void showResult(ResponseResult result) {
        // The filters must be set after super.showResult, because opening "result" sets filterTags
        // to null. Null items are skipped. Example: items tagged "a" and "b" give the filters
        // ["a", "b"].
        super.showResult(result);
        if (result != null && result.items != null) {
            ArrayList<String> newFilter = new ArrayList<String>();
            for (ResponseResult.ResponseItem item : result.items) {
                if (item != null) {
                    newFilter.add(item.tag);
                }
            }
            setFilterTags(newFilter);
        }
    }
}
