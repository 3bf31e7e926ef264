/*
 * Result page variant that inflates the query-result layout and shows a text result in the title.
 * It adds no extra views or click handling beyond what ResultFragmentHK provides.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ResultData;
import unnamed.ResultTextData;

public class ResultFragmentCT extends ResultFragmentHK implements View.OnClickListener {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ggkh_query_result, container, false);
    }

    @Override
    protected void applyTheme(View rootView) {
        // Only the verifying image is themed here; the parent themes the shared views before
        // calling this.
        verifyingImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.online_to_offline));
    }

    @Override
    protected void onBindViews(View rootView) {

    }

    @Override
    protected void showResult(ResultData resultData) {
        // Results that are not ResultTextData leave the title unchanged.
        if (resultData instanceof ResultTextData) {
            String text = ((ResultTextData) resultData).getText();
            titleText.setText(text);
        }
    }

    @Override
    protected void onClickExtra(View v) {

    }
}
