/*
 * Wires the BlueStone flow into BaseKaihuActivity with four progress steps and a mapping from tags
 * to pages, and starts on the verify page.
 */
package com.evtanix.plat.android.meigukaihu;

import android.os.Bundle;

import com.evtanix.plat.android.meigukaihu.fragment.HandWrittenSignatureFragment;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.android.meigukaihu.view.BrowserFragment;
import com.evtanix.plat.android.meigukaihu.view.PrepareFragment;
import com.evtanix.plat.android.meigukaihu.view.bluestone.BlueStoneInvest;
import com.evtanix.plat.android.meigukaihu.view.bluestone.BlueStonePersonalInfo;
import com.evtanix.plat.android.meigukaihu.view.bluestone.BlueStoneQuery;
import com.evtanix.plat.android.meigukaihu.view.bluestone.BlueStoneResult;
import com.evtanix.plat.android.meigukaihu.view.bluestone.BlueStoneSign;
import com.evtanix.plat.android.meigukaihu.view.bluestone.BlueStoneVerifyFragment;

/**
 * 蓝石 界面跳转
 */

public class BlueStoneActivity extends BaseKaihuActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "verify" is not a step, so the progress bar starts hidden, and opening it also resets
        // the shared state.
        openPage("verify");
    }

    @Override
    protected void initSteps() {
        // This order drives goNext and goPrevious and gives a progress maximum of 3.
        stepTags.add("prepare");
        stepTags.add("personInfo");
        stepTags.add("investInfo");
        stepTags.add("sign");
    }

    @Override
    protected BaseKaihuFragment createFragment(String tag) {
        BaseKaihuFragment fragment;
        // Any tag not listed, including "verify", gets BlueStoneVerifyFragment.
        if ("personInfo".equals(tag)) {
            fragment = new BlueStonePersonalInfo();
        } else if ("query".equals(tag)) {
            fragment = new BlueStoneQuery();
        } else if ("prepare".equals(tag)) {
            fragment = new PrepareFragment();
        } else if ("investInfo".equals(tag)) {
            fragment = new BlueStoneInvest();
        } else if ("sign".equals(tag)) {
            fragment = new BlueStoneSign();
        } else if ("browser".equals(tag)) {
            fragment = new BrowserFragment();
        } else if ("sign_sub".equals(tag)) {
            fragment = new HandWrittenSignatureFragment();
        } else if ("result".equals(tag)) {
            fragment = new BlueStoneResult();
        } else {
            fragment = new BlueStoneVerifyFragment();
        }
        return fragment;
    }
}
