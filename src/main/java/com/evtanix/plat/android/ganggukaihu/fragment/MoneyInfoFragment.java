/*
 * Collects six investment-profile answers from selector rows and, on the next-step click, either
 * advances the step flow or submits them. The parent builds the selectors and calls
 * showQueryDialog while binding views, which fills the tips, choices and defaults. Later,
 * fetchOpenResult reads each selector's position or shown text into multipart string bodies keyed
 * by short form names, and getActionParam supplies the action sent with them. The title bar is set
 * on start and whenever the fragment is shown again, so setTitleBar must be called before either
 * happens.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;

import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

import unnamed.Logger;

public class MoneyInfoFragment extends SelectInfoFragment implements View.OnClickListener {
    /**
     * Form field names for the submitted multipart bodies; each pairs with one selector in
     * fetchOpenResult.
     */
    private static String incomeKey = "mlsr";
    private static String assetsKey = "zcjz";
    private static String experienceKey = "tzzs";
    private static String investAimKey = "tzmb";
    private static String tradeFrequencyKey = "jypl";
    private static String riskToleranceKey = "fxcsnl";

    /**
     * Income, assets and aim send entries from these local arrays, looked up by selector position
     * rather than taken from the displayed text. Each array therefore needs an entry for every
     * position the matching resource array offers, in the same order.
     */
    private static String[] incomeOptions = new String[] {
            "小于20万",
            "20-50万",
            "50-100万",
            "大于100万"
    };

    private static String[] assetsOptions = new String[] {
            "小于100万",
            "100-500万",
            "501-1000万",
            "大于1000万"
    };

    private static String[] investAimOptions = new String[] {
            "资本增值",
            "收益",
            "投机",
            "对冲",
            "其他"
    };

    @Override
    public void onClick(View v) {
        // Only the next-step button is handled; clicks from any other view fall through with no
        // effect.
        if (v.getId() == R.id.btnNextStep) {
            // When useStepFlow is set, nothing is submitted here and the flow just moves on.
            if (useStepFlow) {
                goNextStep();
            } else {
                // The broadcast below is sent after submitFormAction returns, using the map built
                // by fetchOpenResult and this class's action parameter.
                submitFormAction(fetchOpenResult(), getActionParam());
                // The broker code is substituted into the action template
                String action = "kaihu4.caitong.ganggukaihu".replace("caitong", brokerCode);
                sendBroadcastAction(action);
            }
        }
    }

    @Override
    protected HashMap<String, ContentBody> fetchOpenResult() {
        HashMap<String, ContentBody> result = new HashMap<String, ContentBody>();
        // Every body is built with the same UTF-8 charset so the Chinese option text is encoded
        // consistently.
        final String charsetName = "utf-8";
        try {
            // Income, assets and aim send the local array entry at the selected position, while
            // experience, frequency and risk send the selector's showing text as is.
            result.put(incomeKey, new StringBody(incomeOptions[annualIncomeSelect.getSelectedPosition()],
                    Charset.forName(charsetName)));
            result.put(assetsKey, new StringBody(assetsOptions[totalAssetsSelect.getSelectedPosition()],
                    Charset.forName(charsetName)));
            result.put(experienceKey, new StringBody(experienceSelect.getShowingString(),
                    Charset.forName(charsetName)));
            result.put(investAimKey, new StringBody(investAimOptions[investAimSelect.getSelectedPosition()],
                    Charset.forName(charsetName)));
            result.put(tradeFrequencyKey, new StringBody(tradeFrequencySelect.getShowingString(),
                    Charset.forName(charsetName)));
            result.put(riskToleranceKey, new StringBody(riskToleranceSelect.getShowingString(),
                    Charset.forName(charsetName)));
        } catch (UnsupportedEncodingException e) {
            // If a body cannot be built, the error is logged and the map is returned holding only
            // the entries put before the failure.
            Logger.logException(e);
        }
        return result;
    }

    /**
     * Kept separate so a subclass can reuse the submit path with a different action;
     * MoneyInfoFragmentGK overrides it.
     */
    protected String getActionParam() {
        return "action=updateInvestment";
    }


    @Override
    protected void showQueryDialog() {
        // Runs from the parent's bindViews, so the selectors and button are already found;
        // registering here routes the next-step button to onClick above.
        nextButton.setOnClickListener(this);
        annualIncomeSelect.setTip(getString(R.string.select_money_question1));
        totalAssetsSelect.setTip(getString(R.string.select_money_question2));
        experienceSelect.setTip(getString(R.string.select_money_question3));
        investAimSelect.setTip(getString(R.string.select_money_question4));
        tradeFrequencySelect.setTip(getString(R.string.select_money_question5));
        riskToleranceSelect.setTip(getString(R.string.select_money_question6));

        // Choices come from resource arrays, and every selector starts at position 0. A subclass
        // can replace both after calling this method.
        annualIncomeSelect.setItemsAndSelect(getResources().getStringArray(R.array.ct_annual_income));
        totalAssetsSelect.setItemsAndSelect(getResources().getStringArray(R.array.ct_total_assets));
        experienceSelect.setItemsAndSelect(getResources().getStringArray(R.array.select_money_question3));
        investAimSelect.setItemsAndSelect(getResources().getStringArray(R.array.ct_invest_aim));
        tradeFrequencySelect.setItemsAndSelect(getResources().getStringArray(R.array.select_money_question5));
        riskToleranceSelect.setItemsAndSelect(getResources().getStringArray(R.array.select_money_question6));

        annualIncomeSelect.setDefaultPosition(0);
        totalAssetsSelect.setDefaultPosition(0);
        experienceSelect.setDefaultPosition(0);
        investAimSelect.setDefaultPosition(0);
        tradeFrequencySelect.setDefaultPosition(0);
        riskToleranceSelect.setDefaultPosition(0);
    }

    @Override
    public void onStart() {
        // The title is set before super.onStart, using the parent's formatTitle.
        titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.ggkh_title_money_info)));
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplies the title when the fragment becomes visible again, because another page
            // may have changed the shared title bar.
            titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.ggkh_title_money_info)));
        }
    }

    @Override
    public void setTitleBar(MeiguKaihuTitleBar titleBar) {
        // Stores into the parent's titleBar field, which onStart and onHiddenChanged read.
        this.titleBar = titleBar;
    }
}
