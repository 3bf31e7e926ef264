/*
 * Shows the outcome of an account application and offers the next action. onCreate reads the
 * status, reason, name and apply time from the fragment arguments and maps the raw status to one
 * of the category constants. initView and initListener find and theme the views and then call
 * updateStatusView to fill them for that category. The finish button either finishes with the
 * stored account number or, for a rejected application, sends a request through helper.
 * buildRequest describes that GetUserInfo call, and onResult reopens the personInfo page and marks
 * the activity verified.
 */
package com.evtanix.plat.android.meigukaihu.view.tiger;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;

import unnamed.AccountTypeUtil;
import unnamed.BrokerInfoManager;
import unnamed.BundleExtras;
import unnamed.HttpRequest3;
import unnamed.Logger2;
import unnamed.HttpPoster;
import unnamed.QsConfig;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public abstract class ResultFragment extends BaseKaihuFragment implements View.OnClickListener,
        HttpRequest3 {
    /**
     * These are the category values produced by mapStatus and compared in updateStatusView and
     * onClick. They differ from the raw status codes in the arguments: raw "3" maps to
     * STATUS_REJECTED, which is "1".
     */
    public static String STATUS_DEFAULT = "0";
    public static String STATUS_REJECTED = "1";
    public static String STATUS_APPROVED = "2";
    public static String STATUS_PENDING = "3";
    public static String STATUS_WAITING = "4";

    public static String CHINESE_COMMA = "，";

    protected TextView statusText;
    protected TextView topText;
    protected Button finishButton;
    protected TextView errorMessage;
    protected TextView depositText;
    protected TextView startTradeText;
    protected ImageView statusImage;
    protected ImageView depositImage;
    protected ImageView startTradeImage;
    protected TextView tipMessage;
    protected TextView customerServiceText;
    protected TextView customerServicePhone;

    protected String username;
    protected String statusCategory;
    protected String rejectedReason;
    protected View connectLine1;
    protected View connectLine2;
    protected TextView verifyTimeDw;
    protected TextView warmTipsDrivewealth;
    protected String applyTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field stays null, so statusCategory is null and updateStatusView
        // falls to its default branch.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String status = BundleExtras.getString(bundle, "status");
            rejectedReason = BundleExtras.getString(bundle, "rejected_reason");
            username = BundleExtras.getString(bundle, "username");
            applyTime = BundleExtras.getString(bundle, "apply_time");
            // The mapping runs after the other extras are read. It consults activity.isVerified,
            // so the activity must already be available here.
            statusCategory = mapStatus(status);
        }
    }

    @Override
    public void initView(View root) {
        customerServiceText = (TextView) root.findViewById(R.id.weituo_churujin_kefu);
        customerServicePhone = (TextView) root.findViewById(R.id.weituo_churujin_kefu_phone);
        errorMessage = (TextView) root.findViewById(R.id.errormessage);
        finishButton = (Button) root.findViewById(R.id.btnFinish);
        statusImage = (ImageView) root.findViewById(R.id.status_image);
        startTradeImage = (ImageView) root.findViewById(R.id.start_trade_image);
        depositImage = (ImageView) root.findViewById(R.id.deposit_image);
        topText = (TextView) root.findViewById(R.id.top_text);
        statusText = (TextView) root.findViewById(R.id.status_text);
        depositText = (TextView) root.findViewById(R.id.deposit_text);
        startTradeText = (TextView) root.findViewById(R.id.start_trade_text);
        tipMessage = (TextView) root.findViewById(R.id.tipmessage);
        warmTipsDrivewealth = (TextView) root.findViewById(R.id.warm_tips_drivewealth);
        verifyTimeDw = (TextView) root.findViewById(R.id.verify_time_dw);
        connectLine1 = root.findViewById(R.id.connect_line1);
        connectLine2 = root.findViewById(R.id.connect_line2);

        // Only the finish button and the phone number are clickable, and onClick handles exactly
        // these two ids.
        finishButton.setOnClickListener(this);
        customerServicePhone.setOnClickListener(this);
    }

    @Override
    public void initListener(View root) {
        int normalTextColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
        topText.setTextColor(normalTextColor);
        statusText.setTextColor(normalTextColor);
        depositText.setTextColor(normalTextColor);
        startTradeText.setTextColor(normalTextColor);
        tipMessage.setTextColor(normalTextColor);
        customerServiceText.setTextColor(normalTextColor);

        int grayTextColor = ThemeManager.getColor(activity, R.color.mgkh_text_gray);
        verifyTimeDw.setTextColor(grayTextColor);
        warmTipsDrivewealth.setTextColor(grayTextColor);
        connectLine2.setBackgroundColor(grayTextColor);

        int blueTextColor = ThemeManager.getColor(activity, R.color.mgkh_text_blue);
        customerServicePhone.setTextColor(blueTextColor);
        connectLine1.setBackgroundColor(blueTextColor);

        finishButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
        errorMessage.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_red));

        depositImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.deposit));
        startTradeImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.start_trade));
        root.findViewById(R.id.divide_line1).setBackgroundColor(ThemeManager.getColor(activity, R.color.light_gray));

        // The phone text is replaced only when the broker config and its contact info both exist;
        // otherwise the layout's text stays.
        QsConfig config = BrokerInfoManager.instance().getBrokerConfig(activity.getQsid());
        if (config != null && config.contactInfo != null) {
            customerServicePhone.setText(config.contactInfo.phone);
        }

        // This runs last, so every view is found and themed before the status texts and images are
        // set.
        updateStatusView();
    }

    @Override
    public String getTitle() {
        return getString(R.string.drivewealth_title_verifying);
    }

    /**
     * Hides the left title item and adds a right-hand exit text that opens the verify page, the
     * same page goBack opens. The text size is set in pixels from a dimension, and only if the
     * factory returned a TextView.
     */
    @Override
    public TitleStruct getTitleBarStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View v = TitleBarViewFactory.createTextView(activity, getString(R.string.btn_exit_str));
        if (v instanceof TextView) {
            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.mgkh_font_size_mediumer));
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openPage("verify");
            }
        });
        v.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.mgkh_default_320dp_of_10), 0);
        titleStruct.setRightView(v);
        titleStruct.setLeftVisible(false);

        return titleStruct;
    }

    /**
     * Raw "3" gives STATUS_REJECTED, and raw "1" gives STATUS_APPROVED only if the activity is
     * already verified. Everything else, including null and raw "1" when not verified, gives
     * STATUS_DEFAULT. STATUS_PENDING and STATUS_WAITING are never produced here.
     */
    protected String mapStatus(String status) {
        if ("3".equals(status)) {
            return STATUS_REJECTED;
        }

        if ("1".equals(status) && activity.isVerified()) {
            return STATUS_APPROVED;
        }

        return STATUS_DEFAULT;
    }

    /**
     * The approved and default branches both show the approved image, hide the error view and show
     * the warm tips; they differ only in the top and status texts. The rejected branch shows
     * rejectedReason in the error view and changes the button to the update-data text.
     */
    protected void updateStatusView() {
        verifyTimeDw.setText(applyTime);
        if (STATUS_APPROVED.equals(statusCategory)) {
            topText.setText(username + "，" + getString(R.string.update_data_committed));
            statusText.setText(getString(R.string.update_success));
            finishButton.setText(getString(R.string.login_then_deposit));
            String tip = String.format(getString(R.string.status_complete_button_tip),
                    activity.getQsName());
            tipMessage.setText(tip);
            statusImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.approved_dw));
            errorMessage.setVisibility(View.GONE);
            warmTipsDrivewealth.setVisibility(View.VISIBLE);
        } else if (STATUS_REJECTED.equals(statusCategory)) {
            errorMessage.setText(rejectedReason);
            topText.setText(username + "，" + getString(R.string.need_update_personal_data));
            statusImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.rejected_dw));
            statusText.setText(getString(R.string.update_personal_data));
            tipMessage.setText(getResources().getString(R.string.update_personal_data_tip));
            finishButton.setText(getResources().getString(R.string.update_personal_data_btn));
            errorMessage.setVisibility(View.VISIBLE);
            warmTipsDrivewealth.setVisibility(View.GONE);
        } else {
            String brokerName = activity.getQsName();
            String topTip = String.format(getString(R.string.status_complete_top_message),
                    brokerName);
            topText.setText(username + "，" + topTip);
            statusText.setText(getString(R.string.drivewealth_verify_complete_text));
            finishButton.setText(getString(R.string.login_then_deposit));
            String tip = String.format(getString(R.string.status_complete_button_tip), brokerName);
            tipMessage.setText(tip);
            statusImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.approved_dw));
            errorMessage.setVisibility(View.GONE);
            warmTipsDrivewealth.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    @Override
    public RequestParams buildRequest() {
        RequestParams request = createRequestParams();
        request.url += "action=GetUserInfo";
        request.message = getString(R.string.waiting_dialog_title);
        try {
            request.params.put("qsid", new StringBody(activity.getQsid()));
        } catch (UnsupportedEncodingException e) {
            Logger2.printStackTrace(e);
        }

        return request;
    }

    @Override
    public void onResult(String json) {
        // The result page is removed before personInfo opens, and then the activity is marked
        // verified. The json body is not read.
        activity.removeFragment("result");
        activity.openPage("personInfo");
        activity.setVerified(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinish:
                // The default and approved categories both finish with the stored account number,
                // and the rejected category resends the user-info request. Any other category does
                // nothing.
                if (STATUS_DEFAULT.equals(statusCategory)
                        || STATUS_APPROVED.equals(statusCategory)) {
                    activity.finishWithAccount(activity.getAccountNo());
                    HttpPoster.postRecord(activity, String.format("dengluzhanghu.%s.meigukaihu", activity.getQsid()));
                } else if (STATUS_REJECTED.equals(statusCategory)) {
                    helper.sendRequest();
                    HttpPoster.postRecord(activity, String.format("ercixiugai.%s.meigukaihu", activity.getQsid()));
                }
                break;
            case R.id.weituo_churujin_kefu_phone:
                AccountTypeUtil.callServicePhone(activity.getQsid(), activity);
            default:
                break;
        }
    }

    @Override
    public void goBack() {
        activity.openPage("verify");
    }

    /**
     * Returns the later of check_time and apply_time from the arguments by plain string
     * comparison, so the order is chronological only when both share one fixed-width format. For
     * example, check "b" and apply "a" give "b", and equal strings give apply_time. An empty
     * check_time gives apply_time, and an empty apply_time gives check_time.
     */
    protected String getLatestTime() {
        Bundle bundle = getArguments();
        String checkTime = BundleExtras.getString(bundle, "check_time");
        String applyTime = BundleExtras.getString(bundle, "apply_time");
        String latestTime;

        if (TextUtils.isEmpty(checkTime)) {
            latestTime = applyTime;
        } else {
            if (!TextUtils.isEmpty(applyTime)) {
                latestTime = checkTime.compareTo(applyTime) <= 0 ? applyTime : checkTime;
            } else {
                latestTime = checkTime;
            }
        }

        return latestTime;
    }

}
