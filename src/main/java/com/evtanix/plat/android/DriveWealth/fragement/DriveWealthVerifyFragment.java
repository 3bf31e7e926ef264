/*
 * Shows the outcome of an account application review, with navigation and contact actions.
 * onCreateView looks up the views, which also wires the click listeners and asks CompanyInfoStore
 * to refresh the status for the account key. It then applies theme colors and fills the texts from
 * the fragment arguments STATUS, REJECTED, USERNAME, CHECK_TIME and APPLY_TIME. Status "1" on a
 * repeat application shows an update-success screen, status "3" lists the rejection reasons and
 * turns the finish button into a user-info request, and any other status shows the review-complete
 * screen. The default finish action launches a navigation request carrying the user name and
 * closes the activity, while the service phone text asks for confirmation before placing a call.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.BundleExtras;
import unnamed.CompanyInfoStore;
import unnamed.DialogFactory;

/**
 * 美股开户审核模块
 * 1.美股审核时间
 * 2.美股客服
 * 3.美股审核状态更新
 */
public class DriveWealthVerifyFragment extends DriveWealthBaseFragment implements View.OnClickListener {
    public TextView depositText;
    /**
     * Read from the USERNAME argument and used in the headings and as the account in the finish
     * action. It stays null when there are no arguments.
     */
    private String userName;
    private TextView warmTipsText;
    public Button finishButton;
    public ImageView statusImage;
    public TextView startTradeText;
    public TextView statusText;
    public TextView tipMessage;
    public TextView errorMessage;
    public TextView servicePhoneText;
    public TextView topText;
    private TextView verifyTimeText;
    public TextView serviceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drivewealth_verify, container, false);
        initViews(view);
        applyTheme(view);
        showNoOpenAccountDialog();
        return view;
    }

    /**
     * This must run after initViews, because the status "3" branch replaces the finish button
     * listener that bindListeners set. Running it earlier would let bindListeners restore the
     * default navigation.
     */
    private void showNoOpenAccountDialog() {
        Bundle bundle = getArguments();
        // Without arguments, none of the texts are set and userName stays null.
        if (bundle != null) {
            // Each key is read as a string. The two time values go through pickLatestTime, so only
            // the later of the check time and the apply time is shown.
            String status = BundleExtras.getString(bundle, "STATUS");
            String rejectedReason = BundleExtras.getString(bundle, "REJECTED");
            this.userName = BundleExtras.getString(bundle, "USERNAME");
            String verifyTime = this.pickLatestTime(BundleExtras.getString(bundle, "CHECK_TIME"),
                    BundleExtras.getString(bundle, "APPLY_TIME"));
            this.verifyTimeText.setText(verifyTime);
            Resources resources = this.getResources();
            // Status "1" counts as an update only when this is not the first application. A first
            // application with status "1" falls through to the review-complete branch below.
            if ("1".equals(status) && !this.activity.isFirstApply()) {
                this.topText.setText(this.joinNonEmpty(this.userName, "，",
                        resources.getString(R.string.update_data_committed)));
                this.statusText.setText(resources.getString(R.string.update_success));
                this.finishButton.setText(resources.getString(R.string.login_then_deposit));
                this.tipMessage.setText(this.getResources().getString(R.string.deposit_tip_drivewealth));
                this.statusImage.setImageResource(R.drawable.approved_dw);
                this.errorMessage.setVisibility(View.GONE);
                this.warmTipsText.setVisibility(View.VISIBLE);
            } else if ("3".equals(status)) {
                this.topText.setText(this.joinNonEmpty(this.userName, "，",
                        resources.getString(R.string.need_update_personal_data)));
                this.statusImage.setImageResource(R.drawable.rejected_dw);
                this.statusText.setText(resources.getString(R.string.update_personal_data));
                this.tipMessage.setText(resources.getString(R.string.update_personal_data_tip));
                this.finishButton.setText(this.getResources().getString(R.string.update_personal_data_btn));
                this.errorMessage.setVisibility(View.VISIBLE);
                this.warmTipsText.setVisibility(View.GONE);
                this.errorMessage.setText(this.formatRejectReasons(rejectedReason));
                // Replaces the listener set in bindListeners, so in this state a finish tap logs
                // an event and calls queryUserInfo instead of navigating and closing the activity.
                this.finishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCbasBroadcast("xiugaishenqing.90004.meigukaihu");
                        queryUserInfo();
                    }
                });
            } else {
                this.topText.setText(this.joinNonEmpty(this.userName, "，",
                        resources.getString(R.string.drivewealth_verify_complete)));
                this.statusText.setText(resources.getString(R.string.drivewealth_verify_complete_text));
                this.finishButton.setText(resources.getString(R.string.login_then_deposit));
                this.tipMessage.setText(this.getResources().getString(R.string.deposit_tip_drivewealth));
                this.statusImage.setImageResource(R.drawable.approved_dw);
                this.errorMessage.setVisibility(View.GONE);
                this.warmTipsText.setVisibility(View.VISIBLE);
            }
        }
    }

    private String formatRejectReasons(String rejectReasons) {
        // A null or empty input gives an empty string, not a single numbered line.
        if (TextUtils.isEmpty(rejectReasons)) {
            return "";
        }
        // Splits on CRLF and numbers each piece from 1, so "A\r\nB" becomes "1.A\n2.B\n". The ints
        // in i + 1 are added before the dot is appended, so the first line starts with "1.".
        String[] reasons = rejectReasons.split("\r\n");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < reasons.length; i++) {
            sb.append(i + 1 + ".");
            sb.append(reasons[i]);
            sb.append("\n");
        }
        return sb.toString();
    }

    private void applyTheme(View view) {
        // The three text colors are looked up once here and reused for several views below.
        int normalColor = ThemeManager.getColor(this.activity, R.color.mgkh_text_normal);
        int grayColor = ThemeManager.getColor(this.activity, R.color.mgkh_text_gray);
        int blueColor = ThemeManager.getColor(this.activity, R.color.mgkh_text_blue);
        this.finishButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
        this.topText.setTextColor(normalColor);
        this.statusText.setTextColor(normalColor);
        this.errorMessage.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_red));
        this.depositText.setTextColor(normalColor);
        this.startTradeText.setTextColor(normalColor);
        this.tipMessage.setTextColor(normalColor);
        this.serviceText.setTextColor(normalColor);
        this.servicePhoneText.setTextColor(blueColor);
        this.verifyTimeText.setTextColor(grayColor);
        this.warmTipsText.setTextColor(grayColor);
        ((ImageView) view.findViewById(R.id.deposit_image)).setImageResource(ThemeManager.getDrawableRes(this.activity, R.drawable.deposit));
        ((ImageView) view.findViewById(R.id.start_trade_image)).setImageResource(ThemeManager.getDrawableRes(this.getActivity(), R.drawable.start_trade));
        ((LinearLayout) view.findViewById(R.id.verify_container)).setBackgroundColor(ThemeManager.getColor(this.activity, R.color.global_bg));
        view.findViewById(R.id.divide_line1).setBackgroundColor(ThemeManager.getColor(this.activity, R.color.light_gray));
        view.findViewById(R.id.connect_line1).setBackgroundColor(blueColor);
        view.findViewById(R.id.connect_line2).setBackgroundColor(grayColor);
    }

    private void initViews(View view) {
        this.serviceText = (TextView) view.findViewById(R.id.weituo_churujin_kefu);
        this.servicePhoneText = (TextView) view.findViewById(R.id.weituo_churujin_kefu_phone);
        this.errorMessage = (TextView) view.findViewById(R.id.errormessage);
        this.finishButton = (Button) view.findViewById(R.id.btnFinish);
        this.statusImage = (ImageView) view.findViewById(R.id.status_image);
        this.topText = (TextView) view.findViewById(R.id.top_text);
        this.statusText = (TextView) view.findViewById(R.id.status_text);
        this.depositText = (TextView) view.findViewById(R.id.deposit_text);
        this.startTradeText = (TextView) view.findViewById(R.id.start_trade_text);
        this.tipMessage = (TextView) view.findViewById(R.id.tipmessage);
        this.warmTipsText = (TextView) view.findViewById(R.id.warm_tips_drivewealth);
        this.verifyTimeText = (TextView) view.findViewById(R.id.verify_time_dw);
        this.bindListeners();
        // Both calls come after every findViewById above, because bindListeners uses finishButton
        // and servicePhoneText.
        this.loadVerifyStatus();
    }

    private void loadVerifyStatus() {
        CompanyInfoStore.refreshVerifyStatus(this.activity, this.activity.getAccountKey());
    }

    private void bindListeners() {
        this.finishButton.setOnClickListener(this);
        this.servicePhoneText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.finishButton)) {
            // The navigation action carries the qsid and the userName read from the arguments. It
            // runs through MiddlewareProxy, and then this activity is finished.
            Action2 navigateAction = new ActionRequest(0, 2628);
            Bundle bundle = new Bundle();
            bundle.putString("qsid", "90004");
            bundle.putString("account", this.userName);
            navigateAction.setParam(new EQParam(58, bundle));
            if (navigateAction != null) {
                MiddlewareProxy.executorAction(navigateAction);
            }
            this.activity.finish();
        } else if (v.equals(this.servicePhoneText)) {
            // The prompt body is the confirmation text and the hotline string on separate lines.
            // The title view is hidden so only the body and the two buttons show.
            final Dialog promptDialog = DialogFactory.createPromptDialog(this.activity, "",
                    this.getResources().getString(R.string.drivewealth_call_confirm) + "\n" +
                    this.getResources().getString(R.string.drivewealth_hotline),
                    this.getResources().getString(R.string.button_cancel),
                    this.getResources().getString(R.string.button_ok));
            Button cancelButton = (Button) promptDialog.findViewById(R.id.cancel_btn);
            Button okButton = (Button) promptDialog.findViewById(R.id.ok_btn);
            TextView contentText = (TextView) promptDialog.findViewById(R.id.prompt_content);
            promptDialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            contentText.setGravity(17);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.dismiss();
                }
            });
            // Confirming dials the same hotline resource shown in the prompt, then dismisses the
            // dialog; cancel only dismisses it.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HexinUtils.startPhoneCallActivity(DriveWealthVerifyFragment.this.activity,
                            DriveWealthVerifyFragment.this.getResources().getString(R.string.drivewealth_hotline));
                    promptDialog.dismiss();
                }
            });
            promptDialog.show();
        }
    }

    private String joinNonEmpty(String text1, String separator, String text2) {
        // When text1 is null or empty, text2 is returned unchanged. Otherwise ("X", "，", "Y")
        // gives "X，Y".
        if (!TextUtils.isEmpty(text1)) {
            text2 = new StringBuilder(text1).append(separator).append(text2).toString();
        }
        return text2;
    }

    // Returns the later of the two time strings, or whichever one is present
    private String pickLatestTime(String time1, String time2) {
        // Ordering uses String.compareTo, which compares character by character, so "10" against
        // "9" yields "9". Equal strings yield time2, and two nulls give an empty string so setText
        // gets a non-null value.
        if (time1 != null || time2 != null) {
            if (time2 != null) {
                if (time1 == null) {
                    time1 = time2;
                } else if (time1.compareTo(time2) <= 0) {
                    time1 = time2;
                }
            }
        } else {
            time1 = "";
        }
        return time1;
    }
}
