/*
 * Shared base for the result pages: onCreateView asks the subclass for a layout, finds the common
 * views, themes them and shows any result the host activity already holds. Views, including
 * subclass views via onBindViews, are bound before textColor is read. Theming uses textColor and
 * ends with the subclass applyTheme, and showSavedResult comes last so subclasses draw onto themed
 * views. The finish button and back navigation either close the activity or return to firstPage
 * depending on qsId.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;

import unnamed.ResultData;

public abstract class ResultFragmentHK extends GangguKaihuBaseFragment implements View.OnClickListener {

    /**
     * Found in bindViews by fixed ids, so every subclass layout must contain all of these ids.
     */
    protected TextView titleText;
    protected TextView timeText;
    protected Button finishButton;
    protected ImageView commitImage;
    protected ImageView dot1Image;
    protected ImageView verifyingImage;
    protected ImageView dot2Image;
    protected ImageView finishedImage;


    /**
     * Set by initTextColor after binding; subclasses read it in their applyTheme.
     */
    protected int textColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass supplies the layout; the shared lookups below depend on its ids.
        View rootView = createView(inflater, container);
        bindViews(rootView);
        initTextColor();
        applyTheme2(rootView);
        showSavedResult();
        return rootView;
    }

    private void bindViews(View rootView) {
        titleText = (TextView) rootView.findViewById(R.id.mainText);
        timeText = (TextView) rootView.findViewById(R.id.timeCommit);
        finishButton = (Button) rootView.findViewById(R.id.btnFinish);
        commitImage = (ImageView) rootView.findViewById(R.id.imgCommit);
        dot1Image = (ImageView) rootView.findViewById(R.id.imgDot1);
        verifyingImage = (ImageView) rootView.findViewById(R.id.imgVerifying);
        dot2Image = (ImageView) rootView.findViewById(R.id.imgDot2);
        finishedImage = (ImageView) rootView.findViewById(R.id.imgFinished);

        // This fragment handles the finish button itself; subclasses can register more views
        // against it and react to them in onClickExtra.
        finishButton.setOnClickListener(this);

        // Called last, so subclass binding can rely on the shared fields already being set.
        onBindViews(rootView);
    }

    private void initTextColor() {
        textColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
    }

    /**
     * Colours the shared views and marks the first progress dot as done, then delegates to the
     * subclass applyTheme for its own views.
     */
    private void applyTheme2(View rootView) {
        View infoLayout = rootView.findViewById(R.id.infoLayout);
        infoLayout.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_query_result_bg));
        View line = rootView.findViewById(R.id.line);
        line.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));

        finishButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));

        titleText.setTextColor(textColor);
        timeText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_orange));
        TextView textCommit = (TextView) rootView.findViewById(R.id.textCommit);
        textCommit.setTextColor(textColor);
        TextView textOnVerify = (TextView) rootView.findViewById(R.id.textOnVerify);
        textOnVerify.setTextColor(textColor);
        TextView textFinishVerify = (TextView) rootView.findViewById(R.id.textFinishVerify);
        textFinishVerify.setTextColor(textColor);
        commitImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_query_commit));

        dot1Image.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_dots_do));

        applyTheme(rootView);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void applyTheme(View rootView);

    private void showSavedResult() {
        // Does nothing when the activity holds no result yet; otherwise it sets the commit time
        // and hands the result to the subclass.
        ResultData resultData = activity.getResultData();
        if (resultData != null) {
            timeText.setText(resultData.getCommitTime());
            showResult(resultData);
        }
    }

    protected abstract void showResult(ResultData resultData);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnFinish) {
            // A qsId of "90002" closes the activity; any other value returns to the first page.
            // goPrevious applies the same rule.
            if ("90002".equals(qsId)) {
                activity.finish();
            } else {
                activity.openPage("firstPage");
            }
        }

        // Runs for every click, including the finish button, after the finish handling above.
        onClickExtra(v);
    }

    protected abstract void onClickExtra(View v);

    protected abstract void onBindViews(View rootView);

    @Override
    public void onStart() {
        super.onStart();
        // Title set after super.onStart, through the titleBar field filled by setTitleBar.
        titleBar.setTitleBarStruct(null, getString(R.string.drivewealth_title_verifying));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            titleBar.setTitleBarStruct(null, getString(R.string.drivewealth_title_verifying));
        }
    }

    @Override
    public void setTitleBar(MeiguKaihuTitleBar bar) {
        titleBar = bar;
    }

    @Override
    public void goPrevious() {
        if ("90002".equals(qsId)) {
            activity.finish();
        } else {
            activity.openPage("firstPage");
        }
    }
}
