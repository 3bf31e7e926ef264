/*
 * Entry page for looking up an application, made of a phone verification view and a query button.
 * onCreateView binds the views, themes the button and initialises the verification view with qsId.
 * Clicking the button either moves to the result page in step-flow mode or submits the entered
 * phone number and code. The title bar is kept in its own field, titleBar2, which setTitleBar must
 * fill before onStart or before the page is shown again.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;
import com.evtanix.plat.monitrade.R;

public class QueryFragment extends GangguKaihuBaseFragment implements View.OnClickListener, MobileVerifyView.ClickListener {
    private MobileVerifyView verifyView;
    private Button queryButton;
    /**
     * Held here instead of the base titleBar field; only this class reads it.
     */
    private MeiguKaihuTitleBar titleBar2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ggkh_firstpage, container, false);
        bindViews(rootView);
        applyTheme(rootView);
        // Must run after bindViews, because verifyView is only assigned there.
        verifyView.initQsData(qsId);
        return rootView;
    }

    private void bindViews(View rootView) {
        verifyView = (MobileVerifyView) rootView.findViewById(R.id.mobileVerifyView);
        verifyView.setClickInterface(this);
        queryButton = (Button) rootView.findViewById(R.id.btnNextStep);
        queryButton.setOnClickListener(this);
        // The layout's next-step button is relabelled as a query button.
        queryButton.setText(getString(R.string.query));
    }

    private void applyTheme(View rootView) {
        queryButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
    }

    @Override
    public void setTitleBar(MeiguKaihuTitleBar bar) {
        titleBar2 = bar;
    }

    @Override
    public void onStart() {
        super.onStart();
        titleBar2.setTitleBarStruct(null, getString(R.string.title_query));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            titleBar2.setTitleBarStruct(null, getString(R.string.title_query));
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btnNextStep == v.getId()) {
            if (useStepFlow) {
                activity.openPage("resultInfo");
            } else {
                // Phone and code are read from the verification view at click time and passed with
                // a true flag to submitVerifyCode.
                submitVerifyCode(verifyView.getInputPhone(), verifyView.getInputVerifyCode(), true);
            }
        }
    }

    @Override
    public void onGetCodeClick() {}

    @Override
    public void goPrevious() {
        // Back navigation returns to the "firstPage" page.
        activity.openPage("firstPage");
    }
}
