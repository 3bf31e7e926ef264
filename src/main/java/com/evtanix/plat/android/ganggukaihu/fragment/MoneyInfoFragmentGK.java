/*
 * Reuses the parent investment form with fewer questions: the experience and trade-frequency rows
 * are hidden, and the other four get their own choices and defaults. Answers are sent as numeric
 * codes derived from selector positions, under a different action from the parent's.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;

import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

import unnamed.Logger;

public class MoneyInfoFragmentGK extends MoneyInfoFragment {

    @Override
    protected void showQueryDialog() {
        // super runs first so the tips, listener and position-0 defaults are in place; the lines
        // below then override choices and defaults.
        super.showQueryDialog();

        experienceSelect.setVisibility(View.GONE);
        tradeFrequencySelect.setVisibility(View.GONE);

        annualIncomeSelect.setItemsAndSelect(getResources().getStringArray(R.array.gk_annual_income));
        totalAssetsSelect.setItemsAndSelect(getResources().getStringArray(R.array.gk_total_assets));
        investAimSelect.setItemsAndSelect(getResources().getStringArray(R.array.gk_invest_aim));
        riskToleranceSelect.setItemsAndSelect(getResources().getStringArray(R.array.gk_risk_tolarance));
        // Aim and risk start at position 3, the fourth choice.
        investAimSelect.setDefaultPosition(3);
        riskToleranceSelect.setDefaultPosition(3);
    }

    @Override
    protected HashMap<String, ContentBody> fetchOpenResult() {
        HashMap<String, ContentBody> result = new HashMap<String, ContentBody>();
        final String charsetName = "utf-8";
        final Charset charset = Charset.forName(charsetName);
        try {
            // Each code is an offset of the selected position: income and assets add 1, aim adds 3
            // and risk sends the position unchanged. For example, aim and risk left at their
            // default position 3 send "6" and "3".
            result.put("income", new StringBody(String.valueOf(annualIncomeSelect.getSelectedPosition() + 1), charset));
            result.put("net_worth_total", new StringBody(String.valueOf(totalAssetsSelect.getSelectedPosition() + 1), charset));
            result.put("invest_obj", new StringBody(String.valueOf(investAimSelect.getSelectedPosition() + 3), charset));
            result.put("risk", new StringBody(String.valueOf(riskToleranceSelect.getSelectedPosition()), charset));
        } catch (UnsupportedEncodingException e) {
            // On failure the error is logged and the map is returned with only the entries added
            // before it.
            Logger.logException(e);
        }
        return result;
    }

    @Override
    protected String getActionParam() {
        return "action=SetInvestEva";
    }
}
