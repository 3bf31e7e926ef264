/*
 * Shows the application's review outcome in one of three states. mapStatus turns the server's
 * reject status into STATUS_DEFAULT, STATUS_WAITING or STATUS_REJECTED. updateStatusView runs at
 * the end of initListener and sets the texts, images and button label for that state. It reads
 * inherited fields such as statusCategory, applyTime, username and rejectedReason. onClick uses
 * the same state to decide what the finish button does.
 */
package com.evtanix.plat.android.meigukaihu.view.bluestone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.view.tiger.ResultFragment;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountTypeUtil;
import unnamed.BrokerInfoManager;
import unnamed.HttpPoster;
import unnamed.QsConfig;
import unnamed.ResultPresenter;
import unnamed.TitleStruct;

public class BlueStoneResult extends ResultFragment {

    private TextView hotlineHint;
    private ImageView dot2Image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.blue_stone_result;
        helper = new ResultPresenter(getActivity(), this);
    }

    @Override
    public void initView(View v) {
        topText = (TextView) v.findViewById(R.id.mainText);
        verifyTimeDw = (TextView) v.findViewById(R.id.timeCommit);
        finishButton = (Button) v.findViewById(R.id.btnFinish);
        statusImage = (ImageView) v.findViewById(R.id.imgCommit);
        depositImage = (ImageView) v.findViewById(R.id.imgVerifying);
        startTradeImage = (ImageView) v.findViewById(R.id.imgFinished);
        finishButton.setOnClickListener(this);
        customerServiceText = (TextView) v.findViewById(R.id.weituo_churujin_kefu);
        customerServicePhone = (TextView) v.findViewById(R.id.weituo_churujin_kefu_phone);
        customerServicePhone.setOnClickListener(this);
        statusText = (TextView) v.findViewById(R.id.textCommit);
        depositText = (TextView) v.findViewById(R.id.textOnVerify);
        startTradeText = (TextView) v.findViewById(R.id.textFinishVerify);
        QsConfig qsConfig = BrokerInfoManager.getInstance().getQsConfig(activity.getQsid());
        // The hotline text keeps its layout default when there is no contact info for this qsid.
        if (qsConfig != null && qsConfig.contactInfo != null) {
            customerServicePhone.setText(qsConfig.contactInfo.phone);
        }
        dot2Image = (ImageView) v.findViewById(R.id.imgDot2);
        hotlineHint = (TextView) v.findViewById(R.id.text_above_hotline);
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.infoLayout).setBackgroundColor(ThemeManager.getColor(getActivity(), R.color.mgkh_query_result_bg));
        view.findViewById(R.id.line).setBackgroundColor(ThemeManager.getColor(getActivity(), R.color.mgkh_divide_color));
        finishButton.setBackgroundResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.mgkh_btn_bg));
        int themeColor = ThemeManager.getColor(getActivity(), R.color.mgkh_text_normal);
        topText.setTextColor(themeColor);
        statusText.setTextColor(themeColor);
        depositText.setTextColor(themeColor);
        startTradeText.setTextColor(themeColor);
        customerServiceText.setTextColor(themeColor);
        hotlineHint.setTextColor(themeColor);
        verifyTimeDw.setTextColor(ThemeManager.getColor(getActivity(), R.color.mgkh_text_orange));
        customerServicePhone.setTextColor(ThemeManager.getColor(getActivity(), R.color.mgkh_text_blue));
        statusImage.setImageResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.mgkh_query_commit));
        depositImage.setImageResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.online_to_offline));
        ((ImageView) view.findViewById(R.id.imgDot1)).setImageResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.mgkh_dots_do));
        // Fills the views that depend on the state last, after the shared theming above.
        updateStatusView();
    }

    @Override
    public String mapStatus(String rejectStatus) {
        // Only "1" and "4" are recognised; any other value, including null, maps to the rejected
        // state, so "2" gives STATUS_REJECTED.
        return "1".equals(rejectStatus) ? STATUS_DEFAULT :
                "4".equals(rejectStatus) ? STATUS_WAITING : STATUS_REJECTED;
    }

    @Override
    public void updateStatusView() {
        // The status and deposit labels are the same in every state; only the top text, the last
        // step image and label, the second dot, the button text and the hotline hint change.
        verifyTimeDw.setText(applyTime);
        statusText.setText(getString(R.string.drivewealth_verify_commit_text));
        depositText.setText(getString(R.string.open_account_checking));
        if (STATUS_DEFAULT.equals(statusCategory)) {
            String qsName = activity.getQsName();
            String formatData = String.format(getString(R.string.status_complete_top_message), qsName);
            // The top line joins username and the broker message, with CHINESE_COMMA between them.
            String topData = username + CHINESE_COMMA + formatData;
            topText.setText(topData);
            startTradeImage.setImageResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.mgkh_query_finished));
            finishButton.setText(getString(R.string.login_then_deposit));
            dot2Image.setImageResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.mgkh_dots_do));
            startTradeText.setText(getString(R.string.drivewealth_verify_complete_text));
            hotlineHint.setText(getString(R.string.blue_stone_complete_help));
        } else if (STATUS_WAITING.equals(statusCategory)) {
            topText.setText(getString(R.string.blue_stone_checking_title));
            startTradeImage.setImageResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.mgkh_query_not_finished));
            dot2Image.setImageResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.mgkh_dots_undo));
            finishButton.setText(getString(R.string.finish));
            startTradeText.setText(getString(R.string.open_account_result));
            hotlineHint.setText(getString(R.string.blue_stone_checking_help));
        } else {
            // The rejected text wraps rejectedReason in a prefix and a suffix string; the rejected
            // and waiting states show the same hotline hint.
            String textTail = getString(R.string.bluestone_reject_reason_prefix)
                    + rejectedReason + getString(R.string.bluestone_reject_reason_suffix);
            topText.setText(textTail);
            startTradeImage.setImageResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.mgkh_query_not_finished));
            dot2Image.setImageResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.mgkh_dots_do));
            finishButton.setText(getString(R.string.update_personal_data_btn));
            startTradeText.setText(getString(R.string.open_account_unpass));
            hotlineHint.setText(getString(R.string.blue_stone_checking_help));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // What the button does follows the state: waiting opens "verify", default posts a
            // record and finishes with an empty account, and rejected posts a record and ends the
            // flow through the presenter. Any other statusCategory does nothing.
            case R.id.btnFinish:
                if (STATUS_WAITING.equals(statusCategory)) {
                    activity.openPage("verify");
                } else if (STATUS_DEFAULT.equals(statusCategory)) {
                    HttpPoster.postRecord(activity, String.format("dengluzhanghu.%s.meigukaihu", activity.getQsid()));
                    // 登录账户
                    activity.finishWithAccount("");
                } else if (STATUS_REJECTED.equals(statusCategory)) {
                    HttpPoster.postRecord(activity, String.format("ercixiugai.%s.meigukaihu", activity.getQsid()));
                    // 再次修改
                    helper.finishFlow();
                }
                break;
            case R.id.weituo_churujin_kefu_phone:
                // A tap on the hotline calls AccountTypeUtil with the qsid.
                AccountTypeUtil.callService(activity.getQsid(), activity);
                break;
            default:
                break;
        }
    }

    @Override
    public TitleStruct getTitleBarStruct() {
        // This page supplies no title bar structure.
        return null;
    }
}
