/*
 * Collects an applicant's trading experience through five select views and a free-text field, then
 * posts the answers to the server. The five selects all get the same choice list and start on
 * their first item, and the sixth select is hidden. On the next button, onClick either moves to
 * the next page in step-flow mode, or builds the form with fetchOpenResult and posts it under
 * getAction through submitFormAndAdvance. It then broadcasts a progress event. The title is set
 * again whenever the page starts or is shown, and it carries the current step numbers.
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

import unnamed.Logger2;

public class ExperienceFragment extends SelectInfoFragment implements View.OnClickListener {


    /**
     * Form field names sent to the server; fetchOpenResult maps each select view to one of these keys
     * in order.
     */
    private static String keyStock = "gp";
    private static String keyFixed = "nxz";
    private static String keyBond = "qz";
    private static String keyOption = "qh";
    private static String keyForeign = "qq";
    private static String keyDerivative = "qt";

    @Override
    protected void showQueryDialog() {
        // Next-button clicks are routed to this fragment's onClick, which replaces any listener
        // set before this method runs.
        nextButton.setOnClickListener(this);
        
        // 设置提示的问题
        annualIncomeSelect.setTip(getString(R.string.select_experience_question1));
        totalAssetsSelect.setTip(getString(R.string.select_experience_question2));
        experienceSelect.setTip(getString(R.string.select_experience_question3));
        investAimSelect.setTip(getString(R.string.select_experience_question4));
        tradeFrequencySelect.setTip(getString(R.string.select_experience_question5));
        
        // 隐藏第六个选择器
        riskToleranceSelect.setVisibility(View.GONE);
        
        // 设置可选项
        annualIncomeSelect.setItemsAndSelect(getResources().getStringArray(R.array.experience_choices_ct));
        totalAssetsSelect.setItemsAndSelect(getResources().getStringArray(R.array.experience_choices_ct));
        experienceSelect.setItemsAndSelect(getResources().getStringArray(R.array.experience_choices_ct));
        investAimSelect.setItemsAndSelect(getResources().getStringArray(R.array.experience_choices_ct));
        tradeFrequencySelect.setItemsAndSelect(getResources().getStringArray(R.array.experience_choices_ct));
        
        // 设置默认选择项
        annualIncomeSelect.setDefaultPosition(0);
        totalAssetsSelect.setDefaultPosition(0);
        experienceSelect.setDefaultPosition(0);
        investAimSelect.setDefaultPosition(0);
        tradeFrequencySelect.setDefaultPosition(0);
        
        //显示其他输入框
        otherContainer.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNextStep) {
            // In step-flow mode nothing is posted here; goNextStep only opens the next page in the
            // activity's option list.
            if (useStepFlow) {
                goNextStep();
            } else {
                submitFormAndAdvance(fetchOpenResult(), getAction());
                // The event is sent as soon as the post is queued, not when it succeeds.
                // brokerCode replaces the middle segment, so a code of "xy" gives
                // "kaihu5.xy.ganggukaihu".
                sendBroadcastAction("kaihu5.caitong.ganggukaihu".replace("caitong", brokerCode));
            }
        }
    }


    @Override
    protected HashMap<String, ContentBody> fetchOpenResult() {
        // Each select sends the label it shows, not its index, so the server receives the text
        // from the choice array. If a StringBody throws, the error is logged and whatever entries
        // were put so far are returned.
        HashMap<String, ContentBody> map = new HashMap<String, ContentBody>();
        try {
            map.put(keyStock, new StringBody(annualIncomeSelect.getShowingString(), Charset.forName("utf-8")));
            map.put(keyFixed, new StringBody(totalAssetsSelect.getShowingString(), Charset.forName("utf-8")));
            map.put(keyBond, new StringBody(experienceSelect.getShowingString(), Charset.forName("utf-8")));
            map.put(keyOption, new StringBody(investAimSelect.getShowingString(), Charset.forName("utf-8")));
            map.put(keyForeign, new StringBody(tradeFrequencySelect.getShowingString(), Charset.forName("utf-8")));
            // The sixth value comes from the free-text box that showQueryDialog makes visible.
            map.put(keyDerivative, new StringBody(otherEdit.getText().toString(), Charset.forName("utf-8")));
        } catch (UnsupportedEncodingException e) {
            Logger2.log(e);
        }
        return map;
    }


    protected String getAction() {
        // The string is appended to baseUrl as the action query; subclasses override it to post
        // the same form to another action.
        return "action=TradingExperience";
    }


    @Override
    public void onStart() {
        super.onStart();
        // formatTitle fills the title pattern with the current step and the option count minus
        // one.
        titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.ggkh_title_experience_info)));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Pages toggled with show/hide do not pass through onStart again, so the title is set
            // here too.
            titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.ggkh_title_experience_info)));
        }
    }


    @Override
    public void setTitleBar(MeiguKaihuTitleBar titleBar) {
        // This must be called before onStart, because the title updates above use titleBar without
        // a null check.
        this.titleBar = titleBar;
    }
}
