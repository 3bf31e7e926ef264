/*
 * Shows an eight-question investment questionnaire in which each answer is picked from a
 * SelectView option list. bindViews sets up the questions and sets every answer to option 0.
 * Answers that CompanyInfoStore saved for the current page input are then restored over those
 * defaults. The Next button saves the current positions back to the same store. If isPending is
 * set, it then moves to the signature page; otherwise it passes the eight positions to
 * submitInvestInfo.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.monitrade.R;

import unnamed.CompanyInfoStore;
import unnamed.InvestmentInfo;

/**
 * 投资信息 Fragment（投资问卷）。
 * <p>
 * 显示8项选择题。
 * </p>
 */
public class DriveWealthInvestmentFragment extends DriveWealthBaseFragment implements View.OnClickListener {

    /**
     * Question view N matches answerN in InvestmentInfo and the Nth argument of submitInvestInfo.
     * Positions are option indexes into each view's string array.
     */
    private SelectView questionView1, questionView2, questionView3, questionView4;
    private SelectView questionView5, questionView6, questionView7, questionView8;
    /**
     * Nine separators whose visibility and colour are set only under theme 0 in applyTheme.
     */
    public View dividerLine1, dividerLine2, dividerLine3, dividerLine4, dividerLine5, dividerLine6,
            dividerLine7, dividerLine8, dividerLine9;
    public LinearLayout selectLayout;
    private Button nextButton;
    /**
     * Result of the last load from CompanyInfoStore; it stays null when nothing is stored for this
     * page input.
     */
    private InvestmentInfo savedInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run first, because it finds the views and sets the 0 defaults.
        // showNoOpenAccountDialog runs last so that restored answers overwrite those defaults
        // instead of being reset by them.
        View rootView = inflater.inflate(R.layout.fragment_drivewealth_investment, container, false);
        bindViews(rootView);
        applyTheme(rootView);
        showNoOpenAccountDialog();
        return rootView;
    }

    /**
     * 应用主题颜色到所有 UI 元素。
     */
    private void applyTheme(View rootView) {
        // Uses the inherited activity field as the context for every theme lookup.
        nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
        nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
        selectLayout.setBackgroundColor(ThemeManager.getColor(activity, R.color.global_bg));
        // For any other theme the separators keep the visibility and background given by the
        // layout.
        if (ThemeManager.getCurrentTheme() == 0) {
            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.VISIBLE);
            dividerLine3.setVisibility(View.VISIBLE);
            dividerLine4.setVisibility(View.VISIBLE);
            dividerLine5.setVisibility(View.VISIBLE);
            dividerLine6.setVisibility(View.VISIBLE);
            dividerLine7.setVisibility(View.VISIBLE);
            dividerLine8.setVisibility(View.VISIBLE);
            dividerLine9.setVisibility(View.VISIBLE);
            dividerLine1.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine2.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine3.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine4.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine5.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine6.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine7.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine8.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine9.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
        }
        // Each of the eight question views gets the same edit-text background drawable, whatever
        // the theme.
        questionView1.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        questionView2.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        questionView3.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        questionView4.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        questionView5.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        questionView6.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        questionView7.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        questionView8.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
    }


    /**
     * 绑定所有视图并设置问卷选项。
     */
    private void bindViews(View rootView) {
        questionView1 = (SelectView) rootView.findViewById(R.id.selectView1);
        questionView2 = (SelectView) rootView.findViewById(R.id.selectView2);
        questionView3 = (SelectView) rootView.findViewById(R.id.selectView3);
        questionView4 = (SelectView) rootView.findViewById(R.id.selectView4);
        questionView5 = (SelectView) rootView.findViewById(R.id.selectView5);
        questionView6 = (SelectView) rootView.findViewById(R.id.selectView6);
        questionView7 = (SelectView) rootView.findViewById(R.id.selectView7);
        questionView8 = (SelectView) rootView.findViewById(R.id.selectView8);
        nextButton = (Button) rootView.findViewById(R.id.btnNextStep);
        selectLayout = (LinearLayout) rootView.findViewById(R.id.selectLayout);
        dividerLine1 = rootView.findViewById(R.id.divider_line1);
        dividerLine2 = rootView.findViewById(R.id.divider_line2);
        dividerLine3 = rootView.findViewById(R.id.divider_line3);
        dividerLine4 = rootView.findViewById(R.id.divider_line4);
        dividerLine5 = rootView.findViewById(R.id.divider_line5);
        dividerLine6 = rootView.findViewById(R.id.divider_line6);
        dividerLine7 = rootView.findViewById(R.id.divider_line7);
        dividerLine8 = rootView.findViewById(R.id.divider_line8);
        dividerLine9 = rootView.findViewById(R.id.divider_line9);
        // The Next button is the only click source, and onClick checks for it explicitly.
        nextButton.setOnClickListener(this);

        questionView1.setTip(getString(R.string.drivewealth_investment_question1));
        questionView2.setTip(getString(R.string.drivewealth_investment_question2));
        questionView3.setTip(getString(R.string.drivewealth_investment_question3));
        questionView4.setTip(getString(R.string.drivewealth_investment_question4));
        questionView5.setTip(getString(R.string.drivewealth_investment_question5));
        questionView6.setTip(getString(R.string.drivewealth_investment_question6));
        questionView7.setTip(getString(R.string.drivewealth_investment_question7));
        questionView8.setTip(getString(R.string.drivewealth_investment_question8));


        // Each question gets its own option array. totalSize() on each view, used during restore,
        // refers to these options.
        questionView1.setItemsAndSelect(getResources().getStringArray(
                R.array.select_investment_question1));
        questionView2.setItemsAndSelect(getResources().getStringArray(
                R.array.select_investment_question2));
        questionView3.setItemsAndSelect(getResources().getStringArray(
                R.array.select_investment_question3));
        questionView4.setItemsAndSelect(getResources().getStringArray(
                R.array.select_investment_question4));
        questionView5.setItemsAndSelect(getResources().getStringArray(
                R.array.select_investment_question5));
        questionView6.setItemsAndSelect(getResources().getStringArray(
                R.array.select_investment_question6));
        questionView7.setItemsAndSelect(getResources().getStringArray(
                R.array.select_investment_question7));
        questionView8.setItemsAndSelect(getResources().getStringArray(
                R.array.select_investment_question8));

        // Only questions 4, 5 and 8 get an extra tip text.
        questionView4.setMoreImageTip(getResources().getString(R.string.net_current_asset_warning));
        questionView5.setMoreImageTip(getResources().getString(R.string.net_total_asset_warning));
        questionView8.setMoreImageTip(getResources().getString(R.string.drivewealth_investment_warning));
        // The defaults are set here, before the stored answers are loaded. With no saved info,
        // every question stays on option 0.
        setDefaultSelections();
    }

    private void showNoOpenAccountDialog() {
        // Uses the same page-input key as saveSelections, so answers saved on Next come back on
        // the next visit.
        savedInfo = CompanyInfoStore.loadInvestmentInfo(activity,activity.getPageInput());
        if (savedInfo != null) {
            int position = savedInfo.getAnswer1();
            // A stored position is applied only if it is not greater than totalSize(). For
            // example, with totalSize 4, a saved 6 is skipped and the question keeps option 0. The
            // same check repeats for all eight questions.
            if(position <= questionView1.totalSize()) {
                questionView1.setDefaultPosition(position);
            }
            position = savedInfo.getAnswer2();
            if(position <= questionView2.totalSize()){
                questionView2.setDefaultPosition(position);
            }
            position = savedInfo.getAnswer3();
            if(position <= questionView3.totalSize()) {
                questionView3.setDefaultPosition(position);
            }
            position = savedInfo.getAnswer4();
            if(position <= questionView4.totalSize()) {
                questionView4.setDefaultPosition(position);
            }
            position = savedInfo.getAnswer5();
            if(position <= questionView5.totalSize()) {
                questionView5.setDefaultPosition(position);
            }
            position = savedInfo.getAnswer6();
            if(position <= questionView6.totalSize()) {
                questionView6.setDefaultPosition(position);
            }
            position = savedInfo.getAnswer7();
            if(position <= questionView7.totalSize()) {
                questionView7.setDefaultPosition(position);
            }
            position = savedInfo.getAnswer8();
            if(position <= questionView8.totalSize()) {
                questionView8.setDefaultPosition(position);
            }
        }
    }

    /**
     * 将所有问卷选择默认到第一个选项。
     */
    private void setDefaultSelections() {
        // Sets option 0 on all eight questions.
        questionView1.setDefaultPosition(0);
        questionView2.setDefaultPosition(0);
        questionView3.setDefaultPosition(0);
        questionView4.setDefaultPosition(0);
        questionView5.setDefaultPosition(0);
        questionView6.setDefaultPosition(0);
        questionView7.setDefaultPosition(0);
        questionView8.setDefaultPosition(0);
    }

    @Override
    public void onClick(View view) {
        if (nextButton.equals(view)) {
            // The answers are saved before the branch, so the positions are stored whether the
            // flow goes to signing or to submission.
            sendCbasBroadcast("kaihu5.90004.meigukaihu");
            saveSelections();
            // When the inherited isPending flag is true, the page moves straight to signature_page
            // without submitting. Otherwise the eight positions are passed in question order.
            if(isPending){
                activity.showPage("signature_page");
            }else {
                submitInvestInfo(
                        questionView1.getSelectedPosition(),
                        questionView2.getSelectedPosition(),
                        questionView3.getSelectedPosition(),
                        questionView4.getSelectedPosition(),
                        questionView5.getSelectedPosition(),
                        questionView6.getSelectedPosition(),
                        questionView7.getSelectedPosition(),
                        questionView8.getSelectedPosition()
                );
            }
        }
    }

    /**
     * Builds a new InvestmentInfo from the eight current positions and stores it under the page
     * input, replacing what showNoOpenAccountDialog loaded.
     */
    private void saveSelections(){
        InvestmentInfo investmentInfo = new InvestmentInfo();
        investmentInfo.setAnswer1(questionView1.getSelectedPosition());
        investmentInfo.setAnswer2(questionView2.getSelectedPosition());
        investmentInfo.setAnswer3(questionView3.getSelectedPosition());
        investmentInfo.setAnswer4(questionView4.getSelectedPosition());
        investmentInfo.setAnswer5(questionView5.getSelectedPosition());
        investmentInfo.setAnswer6(questionView6.getSelectedPosition());
        investmentInfo.setAnswer7(questionView7.getSelectedPosition());
        investmentInfo.setAnswer8(questionView8.getSelectedPosition());
        CompanyInfoStore.saveInvestmentInfo(activity,activity.getPageInput(),investmentInfo);
    }
}
