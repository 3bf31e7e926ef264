/*
 * Base for the investment questionnaire pages. It inflates a layout with six selector rows, an
 * "other" input row and a next button, keeps them in protected fields, and themes them. bindViews
 * looks up every view and then calls the subclass showQueryDialog, so subclasses fill choices and
 * listeners during view creation, before applyTheme runs. Subclasses also provide fetchOpenResult,
 * which turns the selections into named multipart bodies for submission.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;

public abstract class SelectInfoFragment extends GangguKaihuBaseFragment {

    /**
     * Each selector maps to one layout slot, selectView1 through selectView6, in field order;
     * subclasses rely on this pairing when reading answers.
     */
    protected SelectView annualIncomeSelect;
    protected SelectView totalAssetsSelect;
    protected SelectView experienceSelect;
    protected SelectView investAimSelect;
    protected SelectView tradeFrequencySelect;
    protected SelectView riskToleranceSelect;

    /**
     * The "other" row views are found and coloured here but not filled by this class.
     */
    protected LinearLayout otherContainer;
    protected TextView otherText;
    protected EditText otherEdit;

    protected Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ggkh_more_info, container, false);
        bindViews(rootView);
        applyTheme(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        annualIncomeSelect = (SelectView) rootView.findViewById(R.id.selectView1);
        totalAssetsSelect = (SelectView) rootView.findViewById(R.id.selectView2);
        experienceSelect = (SelectView) rootView.findViewById(R.id.selectView3);
        investAimSelect = (SelectView) rootView.findViewById(R.id.selectView4);
        tradeFrequencySelect = (SelectView) rootView.findViewById(R.id.selectView5);
        riskToleranceSelect = (SelectView) rootView.findViewById(R.id.selectView6);
        otherContainer = (LinearLayout) rootView.findViewById(R.id.other_container);
        otherText = (TextView) rootView.findViewById(R.id.other_text);
        otherEdit = (EditText) rootView.findViewById(R.id.other_edit);

        nextButton = (Button) rootView.findViewById(R.id.btnNextStep);

        // Must come after all lookups, since subclass setup reads these fields. It also runs
        // before applyTheme, so theming happens after the choices are set.
        showQueryDialog();
    }

    private void applyTheme(View rootView) {
        // Theme drawables and colours are looked up through the host activity, which must be
        // attached when the view is created.
        rootView.findViewById(R.id.selectLayout).setBackgroundResource(ThemeManager.getDrawableRes(activity,
            R.drawable.mgkh_input_feild_bg));
        nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));

        int divideColor = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
        // Only dividers 6 through 11 are coloured here, all with the same divide colour.
        rootView.findViewById(R.id.divider_line6).setBackgroundColor(divideColor);
        rootView.findViewById(R.id.divider_line7).setBackgroundColor(divideColor);
        rootView.findViewById(R.id.divider_line8).setBackgroundColor(divideColor);
        rootView.findViewById(R.id.divider_line9).setBackgroundColor(divideColor);
        rootView.findViewById(R.id.divider_line10).setBackgroundColor(divideColor);
        rootView.findViewById(R.id.divider_line11).setBackgroundColor(divideColor);

        int textColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
        otherText.setTextColor(textColor);
        otherEdit.setTextColor(textColor);
        otherEdit.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));
    }

    /**
     * Called from bindViews on each view creation; implementations set tips, choices, defaults and
     * the next-button listener.
     */
    protected abstract void showQueryDialog();

    /**
     * Returns the map of form field names to multipart bodies to submit. It reads the selectors'
     * current state, so it only works after the view has been created.
     */
    protected abstract HashMap<String,ContentBody> fetchOpenResult();
}
