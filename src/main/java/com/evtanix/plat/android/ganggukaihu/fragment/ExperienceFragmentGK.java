/*
 * Reuses the experience page for a variant that keeps the parent's click handling and title logic.
 * It shows six selects over a different choice list and hides the free-text box. Each answer is
 * posted as a 1-based position number to a different server action.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;

import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

import unnamed.Logger2;

public class ExperienceFragmentGK extends ExperienceFragment {
    @Override
    protected void showQueryDialog() {
        // The parent's setup runs first, which keeps the click listener and the default positions;
        // the lines below then overwrite the tips, items and visibility that it set.
        super.showQueryDialog();
        
        // 重新设置提示的问题
        totalAssetsSelect.setTip(getString(R.string.gk_select_experience_question2));
        experienceSelect.setTip(getString(R.string.gk_select_experience_question3));
        investAimSelect.setTip(getString(R.string.gk_select_experience_question4));
        tradeFrequencySelect.setTip(getString(R.string.gk_select_experience_question5));
        riskToleranceSelect.setTip(getString(R.string.gk_select_experience_question6));
        
        // 设置所有下拉列表的选项
        annualIncomeSelect.setItemsAndSelect(getResources().getStringArray(R.array.invest_experience_gk));
        totalAssetsSelect.setItemsAndSelect(getResources().getStringArray(R.array.invest_experience_gk));
        experienceSelect.setItemsAndSelect(getResources().getStringArray(R.array.invest_experience_gk));
        investAimSelect.setItemsAndSelect(getResources().getStringArray(R.array.invest_experience_gk));
        tradeFrequencySelect.setItemsAndSelect(getResources().getStringArray(R.array.invest_experience_gk));
        riskToleranceSelect.setItemsAndSelect(getResources().getStringArray(R.array.invest_experience_gk));
        
        // 显示被基类隐藏的第六个选择器
        riskToleranceSelect.setVisibility(View.VISIBLE);
        
        // 隐藏其他输入框
        otherContainer.setVisibility(View.GONE);
    }


    @Override
    protected String getAction() {
        // The parent's onClick posts this subclass's map under this action through
        // submitFormAndAdvance.
        return "action=SetInvestExp";
    }


    @Override
    protected HashMap<String, ContentBody> fetchOpenResult() {
        HashMap<String, ContentBody> map = new HashMap<String, ContentBody>();
        Charset charset = Charset.forName("utf-8");
        try {
            // Positions are sent 1-based, so the first item (position 0) goes out as "1" and the
            // third as "3". These keys are fixed literals, unlike the parent's static key fields,
            // and "Foreign" keeps its capital F.
            map.put("stock", new StringBody(String.valueOf(annualIncomeSelect.getSelectedPosition() + 1), charset));
            map.put("fixed", new StringBody(String.valueOf(totalAssetsSelect.getSelectedPosition() + 1), charset));
            map.put("bond", new StringBody(String.valueOf(experienceSelect.getSelectedPosition() + 1), charset));
            map.put("option", new StringBody(String.valueOf(investAimSelect.getSelectedPosition() + 1), charset));
            map.put("Foreign", new StringBody(String.valueOf(tradeFrequencySelect.getSelectedPosition() + 1), charset));
            // The sixth answer comes from riskToleranceSelect, which this class makes visible, and
            // not from the hidden free-text box.
            map.put("derivative", new StringBody(String.valueOf(riskToleranceSelect.getSelectedPosition() + 1), charset));
        } catch (UnsupportedEncodingException e) {
            Logger2.log(e);
        }
        return map;
    }
}
