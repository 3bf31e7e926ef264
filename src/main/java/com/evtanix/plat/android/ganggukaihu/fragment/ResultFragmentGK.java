/*
 * Result page variant for status-coded results. It adds customer-service text views and a tappable
 * phone number to the base layout, and maps a numeric status to a title, detail text and progress
 * images. The saved result is drawn when the view is built, through the parent, and again each
 * time the fragment is unhidden, read back from the host activity.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ResultData;
import unnamed.ResultStatusData;

public class ResultFragmentGK extends ResultFragmentHK {

    private TextView kefuText;
    private TextView kefuPhoneText;
    private TextView resultDetailText;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.result_fragment_hk, container, false);
    }

    @Override
    protected void onBindViews(View rootView) {
        kefuText = (TextView) rootView.findViewById(R.id.weituo_churujin_kefu);
        kefuPhoneText = (TextView) rootView.findViewById(R.id.weituo_churujin_kefu_phone);
        resultDetailText = (TextView) rootView.findViewById(R.id.resultDetail);
        // Uses the parent's onClick as listener, which forwards every click to onClickExtra below.
        kefuPhoneText.setOnClickListener(this);
    }

    @Override
    protected void applyTheme(View rootView) {
        // textColor is already set here, because the parent calls initTextColor before theming.
        kefuText.setTextColor(textColor);
        kefuPhoneText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_blue));
        resultDetailText.setTextColor(textColor);
        verifyingImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.online_to_offline));
    }

    @Override
    protected void onClickExtra(View v) {
        if (v.getId() == R.id.weituo_churujin_kefu_phone) {
            // The number dialled is whatever text the phone view shows at the moment of the tap.
            HexinUtils.startPhoneCallActivity(activity, kefuPhoneText.getText().toString());
        }
    }

    @Override
    protected void showResult(ResultData result) {
        if (result instanceof ResultStatusData) {
            int status = ((ResultStatusData) result).getStatus();
            // Status 1 marks the second dot as not done and shows the verify title and detail.
            // Statuses 2 and 3 mark the dot done and hide the detail, differing only in the title.
            // Any other status, or a result that is not ResultStatusData, leaves the views as they
            // are.
            if (status == 1) {
                dot2Image.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_dots_undo));
                finishedImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_query_not_finished));
                titleText.setText(getString(R.string.result_verify_title));
                resultDetailText.setText(getString(R.string.result_verify_detail));
            } else if (status == 2) {
                titleText.setText(getString(R.string.result_finish_title));
                // Status 1 sets the detail text but not its visibility, so once hidden here the
                // detail stays hidden for the life of this view.
                resultDetailText.setVisibility(View.GONE);
                dot2Image.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_dots_do));
                finishedImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_query_finished));
            } else if (status == 3) {
                titleText.setText(getString(R.string.result_fail_title));
                resultDetailText.setVisibility(View.GONE);
                dot2Image.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_dots_do));
                finishedImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_query_finished));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // After super has reset the title, the result is read again so a result stored while the
        // page was hidden gets shown. Unlike the first render, this does not refresh the commit
        // time.
        if (!isHidden()) {
            ResultData resultData = activity.getResultData();
            if (resultData != null) {
                showResult(resultData);
            }
        }
    }
}
