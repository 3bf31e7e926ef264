/*
 * Runs a two-step six-digit quick password setup. The grid input calls back when it is full: the
 * first valid entry is kept and the field is cleared for a confirmation. A matching second entry
 * is saved through AccountManager3, and control then moves on to a login, another page or a back
 * action, chosen by the integer value of the runtime parameter. The static isFirstEntry flag
 * tracks which step is active and also picks the statistics prefixes, so resetPasswordState and
 * onForeground must set it back to true. The Back key and the title cancel button both open the
 * same cancel confirmation, and entering the page can show one guide dialog or hint chosen by the
 * same parameter value.
 */
package com.evtanix.android.component.pwdseting;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.view.passwordview.GridPasswordView;
import com.evtanix.android.weituo.component.SimpleWeituoLogin;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BindingCallback;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.DialogFactory;
import unnamed.HintPopup;
import unnamed.FingerprintGuideDialog;
import unnamed.AccountManager3;
import unnamed.TradeAccountManager;
import unnamed.TradeNavigator;
import unnamed.AccountInfo;
import unnamed.Action2;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.LoadingDialog;
import unnamed.SpanUtil;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.AccountHelper;
import unnamed.CommonDialog;
import unnamed.ResourceManager;
import unnamed.FingerprintManager2;

public class MoreAccountPwdSettingPage extends BaseLinearComponent
        implements ComponentContainerListener {

    private TextView titleText;
    private TextView tipText;
    private TextView protocolText;
    private GridPasswordView passwordView;
    /**
     * Runtime parameter, kept only when its value type is 25; every branch that reads its integer
     * value checks that type again before casting.
     */
    private EQParam param;

    /**
     * Static, so one value is shared by every instance of this page: true while the first entry is
     * awaited, false while the confirmation is awaited.
     */
    private static boolean isFirstEntry = true;

    /**
     * Set once a guide dialog or hint is shown and never cleared in this class, so each page
     * instance shows at most one guide however often it returns to the foreground.
     */
    private boolean dialogShowing = false;

    private LoadingDialog tipDialog;

    /**
     * Holds the first entry until the confirmation is compared against it; resetPasswordState
     * clears both fields.
     */
    private String firstPassword = null;
    private String confirmPassword = null;

    /**
     * Dismisses whichever tip dialog the field refers to when it runs, three seconds after
     * showTipDialog posts it.
     */
    private Runnable dismissTipTask = new Runnable() {
        @Override
        public void run() {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
        }
    };

    /**
     * Posted 300 ms after the page comes to the foreground so that this view takes focus, letting
     * key events such as Back reach onKeyDown.
     */
    private Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            setFocusableInTouchMode(true);
            setFocusable(true);
            requestFocus();
        }
    };

    public MoreAccountPwdSettingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreAccountPwdSettingPage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.mima_baohu_title);
        tipText = (TextView) findViewById(R.id.mima_baohu_tip);

        protocolText = (TextView) findViewById(R.id.tv_protocal);
        // Records a click, then opens page 2804 with a browser entity built from the binding
        // protocol title and text.
        protocolText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转页面
                StatParam statParam = new StatParam(String.valueOf(2804));
                statParam.setFlowId("free_agreement_kjlogin");
                StatisticsUtil.sendClickWithParam(getPagePrefix() + "xieyi", statParam, false);
                Action2 gotoAction = new ActionRequest(0, 2804);
                String title = ResourceManager.getInstance().getString(R.string.protocal_binding_quick);
                String titleBar = getContext().getResources().getString(R.string.banding_xy_title);
                gotoAction.setParam(new EQGotoParam(19,
                        CommonBrowserLayout.createCommonBrowserEnity(titleBar, title, "no")));
                MiddlewareProxy.executorAction(gotoAction);
            }
        });

        passwordView = (GridPasswordView) findViewById(R.id.password_view);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String password) {

            }

            @Override
            public void onMaxLength(String password) {
                // A full six-character entry lands here. On the first step a valid value such as
                // 123456 is stored and the step flips. On the second step any full entry is
                // compared. An invalid first entry such as 111111 gets a tip.
                if (isFirstEntry && isValidPassword(password)) {
                    // The flag is flipped before the click is sent, so getPagePrefix already
                    // yields the confirmation prefix for this enter event.
                    isFirstEntry = false;
                    StatisticsUtil.sendClick(getPagePrefix() + "enter", false);
                    onFirstPasswordEntered(password);

                } else if (!isFirstEntry) {
                    onPasswordConfirmed(password);

                } else {
                    // For an all-same entry, isAllSameDigits has already shown its own tip, and
                    // showTipDialog skips this one if that earlier dialog still reports it is
                    // showing.
                    String tipInfo = getResources().getString(R.string.password_invilidate);
                    showTipDialog(tipInfo);
                }
            }
        });
    }

    /**
     * Length is checked first, so isAllSameDigits only sees a six-character string from here; a
     * null or shorter value fails without any tip from this method.
     */
    private boolean isValidPassword(String password) {
        return password != null && password.length() == 6 && !isAllSameDigits(password);
    }

    /**
     * Returns true for null or empty input because the loop never runs. For 111111 every character
     * matches the first and the result stays true; 112111 breaks at index 2. A true result also
     * resets the two-step state and shows the same-digits tip as a side effect.
     */
    private boolean isAllSameDigits(String s) {
        boolean retValue = true;

        if (!TextUtils.isEmpty(s)) {
            // 最小的长度也为6，故不用进行长度判断
            int length = s.length();
            char righChar = s.charAt(0);
            for (int i = 1; i < length; i++) {
                if (righChar != s.charAt(i)) {
                    retValue = false;
                    break;
                }
            }
        }

        if (retValue) {
            String tipInfo = getResources().getString(R.string.password_same_num_tips);
            resetWithTip(tipInfo);
        }

        return retValue;
    }

    private void resetWithTip(String tipInfo) {
        resetPasswordState();
        showTipDialog(tipInfo);
    }

    /**
     * A new tip is created only when none exists or the last one is no longer showing; otherwise
     * the message is dropped, not queued.
     */
    private void showTipDialog(String tipInfo) {
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = new LoadingDialog(MiddlewareProxy.getHexin(), LoadingDialog.STYLE_TIP);
            tipDialog.setMessage(tipInfo);
            // 8 is the value of View.GONE, which hides the dialog icon.
            tipDialog.setIconVisibility(8);
            tipDialog.show();

            // Each shown tip closes itself after 3000 ms through dismissTipTask.
            postDelayed(dismissTipTask, 3000);
        }
    }

    /**
     * Switches the title to the re-enter prompt, keeps the first entry and empties the grid for
     * the confirmation; the caller has already set isFirstEntry to false.
     */
    private void onFirstPasswordEntered(String password) {
        String strResetTitle = getResources().getString(R.string.shezhi_mima_baohu_reset_title);
        titleText.setText(strResetTitle);

        firstPassword = password;

        passwordView.clearPassword();
    }

    /**
     * Returns to the first step by resetting the title, both stored entries, the shared step flag
     * and the grid.
     */
    private void resetPasswordState() {
        String strTitle = getResources().getString(R.string.shezhi_mima_baohu_title);
        titleText.setText(strTitle);

        firstPassword = null;
        confirmPassword = null;

        isFirstEntry = true;

        passwordView.clearPassword();
    }

    /**
     * Runs on the confirmation step. A match saves the quick password and dispatches on the
     * parameter value. A mismatch clears everything and shows a tip, so the user starts again from
     * the first entry.
     */
    private void onPasswordConfirmed(String password) {
        // isFirstEntry is false here, so this reports the confirmation page show.
        sendPageStatistics();

        confirmPassword = password;
        if (confirmPassword != null && confirmPassword.equals(firstPassword)) {
            // Saved before any navigation, so every branch below, including the fallback, starts
            // with the new password already stored.
            AccountManager3.getInstance().setQuickPassword(password);

            // Each handled value returns early. The default jump to page 2939 below is reached by
            // values 8 and 11 without an AccountInfo extra, by value 14 when secondary accounts
            // are disabled, by any other value, or when no parameter is kept.
            if (this.param != null && this.param.getValueType() == 25) {
                int paramValue = (Integer) this.param.getValue();
                // Value 7 hands completion to a BindingCallback stored under quick_pwd_listener,
                // if one is present, then leaves the page without the give-up statistic.
                if (paramValue == 7) {
                    Object listener = this.param.getExtraValue("quick_pwd_listener");
                    if (listener instanceof BindingCallback) {
                        BindingCallback callback = (BindingCallback) listener;
                        callback.onPwdSetComplete();
                    }
                    StatisticsUtil.sendClick(getPagePrefix() + "enterre", false);
                    exitSettingPage(false);
                    return;

                } else if (paramValue == 8) {
                    Object accountObj = this.param.getExtraValue("account");

                    if (accountObj instanceof AccountInfo) {
                        StatisticsUtil.sendClickToPage(getPagePrefix() + "enterre", 2940, false);
                        // This local param shadows the field only inside this block; value 8 logs
                        // in with type 4.
                        final SimpleWeituoLogin.LoginParam param = new SimpleWeituoLogin.LoginParam();
                        param.type = 4;
                        AccountManager3.getInstance().login((AccountInfo) accountObj, false, 2940, param, true);
                        return;
                    }

                } else if (paramValue == 11) {
                    Object accountObj = this.param.getExtraValue("account");

                    if (accountObj instanceof AccountInfo) {
                        StatisticsUtil.sendClickToPage(getPagePrefix() + "enterre", 2940, false);
                        final SimpleWeituoLogin.LoginParam param = new SimpleWeituoLogin.LoginParam();
                        // Value 11 logs in with type 256 and extra 2, instead of the type 4 used
                        // for value 8.
                        param.type = 256;
                        param.extra = 2;
                        AccountManager3.getInstance().login((AccountInfo) accountObj, false, 2940, param, true);
                        return;

                    }

                } else if (paramValue == 10) {
                    StatisticsUtil.sendClickToPage(getPagePrefix() + "enterre", 2939, false);
                    ActionRequest gotoAction = new ActionRequest(1, 2939);
                    // Writes bindType 2 into the kept parameter object itself, and that same
                    // object is handed to the next page.
                    this.param.putExtraKeyValue("bindType", 2);
                    gotoAction.setParam(this.param);
                    MiddlewareProxy.executorAction(gotoAction);
                    return;

                } else if (paramValue == 1 || paramValue == 12) {
                    // For values 1 and 12, a fingerprint setup that is supported, enrolled and
                    // enabled leads to page 2674 with the parameter unchanged; otherwise the flow
                    // goes to page 2939 with bindType 2.
                    if (FingerprintManager2.getInstance().isSupported() && FingerprintManager2.getInstance().hasEnrolledFingerprints() &&
                            FingerprintManager2.getInstance().isFingerprintEnabled()) {
                        StatisticsUtil.sendClickToPage(getPagePrefix() + "enterre", 2674, false);
                        ActionRequest gotoAction = new ActionRequest(1, 2674);
                        // param here is the field, since the shadowing locals exist only in the
                        // value 8 and 11 blocks.
                        gotoAction.setParam(param);
                        MiddlewareProxy.executorAction(gotoAction);
                        return;
                    }

                    StatisticsUtil.sendClickToPage(getPagePrefix() + "enterre", 2939, false);
                    ActionRequest gotoAction = new ActionRequest(1, 2939);
                    this.param.putExtraKeyValue("bindType", 2);
                    gotoAction.setParam(this.param);
                    MiddlewareProxy.executorAction(gotoAction);
                    return;

                } else if (paramValue == 14
                        && AccountManager3.getInstance().isSecondaryAccountEnabled()) {
                    // Value 14 sends bindType 3 and, unlike the other jumps, records no enterre
                    // click.
                    ActionRequest gotoAction = new ActionRequest(1, 2939);
                    this.param.putExtraKeyValue("bindType", 3);
                    gotoAction.setParam(this.param);
                    MiddlewareProxy.executorAction(gotoAction);
                    return;

                }

            }

            // Default route: page 2939 with the parameter as received, without adding a bindType
            // extra.
            StatisticsUtil.sendClickToPage(getPagePrefix() + "enterre", 2939, false);
            ActionRequest gotoAction = new ActionRequest(1, 2939);
            gotoAction.setParam(this.param);
            MiddlewareProxy.executorAction(gotoAction);

        } else if (confirmPassword != null) { //密码不一致
            // A mismatch returns to the first step, so both entries must be typed again.
            String tipInfo = getResources().getString(R.string.repeatpassword_different_tips);
            resetPasswordState();
            showTipDialog(tipInfo);
        }
    }

    /**
     * The tip and protocol texts share the light color, and the protocol text is rebuilt as a span
     * from its string resource on each theme pass.
     */
    @Override
    public void initTheme() {
        super.initTheme();
        int tipsColor = ThemeUtils.getColor(getContext(), R.color.text_light_color);
        tipText.setTextColor(tipsColor);
        titleText.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        protocolText.setTextColor(tipsColor);
        String protocoltipStr = getContext().getString(R.string.fp_quick_protocal);
        protocolText.setText(SpanUtil.createSpan(protocoltipStr));
        passwordView.initTheme();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct =
                new TitleStruct();

        String text = getResources().getString(R.string.button_cancel);
        // The left title button opens the cancel confirmation, the same dialog the Back key opens,
        // instead of leaving directly.
        View titleBarLeftBtn = createTitleBarLeftButton(getContext(), text);
        titleBarLeftBtn.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
        titleStruct.setLeftView(titleBarLeftBtn);

        //返回键
        titleBarLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelSetting();
            }
        });

        return titleStruct;
    }

    private View createTitleBarLeftButton(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so root layout params from the XML are not applied here.
        View buttonView = inflater.inflate(R.layout.titlebar_left_btn_textview, null);

        TextView textView = (TextView) buttonView.findViewById(R.id.title_bar_left);
        textView.setTextColor(ThemeUtils.getColor(context, R.color.titlebar_title_color));
        textView.setText(text);

        return buttonView;
    }

    /**
     * Asks before leaving. The message defaults to the generic cancel tip. For a value-type 25
     * parameter other than 11, it names the account's broker and masked number when an AccountInfo
     * extra exists, and value 1 replaces it with the multi-account cancel text.
     */
    private void onCancelSetting() {
        String btn_cancel = getResources().getString(R.string.button_cancel);
        String btn_ok = getResources().getString(R.string.label_ok_key);
        String title = getResources().getString(R.string.tip_str);
        String tip_text = getResources().getString(R.string.fp_tip_cacel_set_quick_pwd);

        if (param != null && param.getValueType() == 25) {
            int paramValue = (Integer) param.getValue();
            if (paramValue != 11) {
                Object accountObj = param.getExtraValue("account");
                if (accountObj instanceof AccountInfo) {
                    AccountInfo account = (AccountInfo) accountObj;
                    tip_text = String.format(getResources().getString(R.string.fp_cancel_set_pwd_tip),
                            account.getBrokerName() + AccountInfo.maskAccount(account.getAccount()));
                }
                if (paramValue == 1) {
                    tip_text = getResources().getString(R.string.cancel_openmulti_tips_info);
                }

            }

        }

        // A fresh two-button dialog is built on every call.
        final CommonDialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, tip_text, btn_cancel, btn_ok);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        View ok_btn = dialog.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming cancel overwrites the stored quick password with an empty string,
                // then exits with the cancel flag set.
                AccountManager3.getInstance().setQuickPassword("");
                exitSettingPage(true);
            }
        });

        View cancel_btn = dialog.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * Each return to the foreground restarts entry from the first step, focuses the page after a
     * delay, repositions the protocol text and may show a guide.
     */
    @Override
    public void onForeground() {
        super.onForeground();

        // Sent before resetPasswordState, so the page name reflects the step flag as it was left
        // by the previous visit or by another instance.
        sendPageStatistics();

        resetPasswordState();
        if (passwordView != null) {
            isFirstEntry = true;
            passwordView.onForeground();
            passwordView.clearPassword();
        }

        postDelayed(focusTask, 300);

        adjustProtocolMargin();

        showEntryGuide();

    }

    /**
     * The reported page name depends on the step: first entry or confirmation.
     */
    private void sendPageStatistics() {
        if (isFirstEntry) {  // 首次输入
            StatisticsUtil.sendPageShow("jiaoyi_setpwd_kjlogin", (EQBasicStockInfo) null, false);
        } else {
            StatisticsUtil.sendPageShow("jiaoyi_setpwdcon_kjlogin", (EQBasicStockInfo) null, false);
        }
    }

    private String getPagePrefix() {
        return isFirstEntry ? "jiaoyi_setpwd_kjlogin." : "jiaoyi_setpwdcon_kjlogin.";
    }

    private String getDialogPrefix() {
        return isFirstEntry ? "jiaoyi_setpwd_kjlogin_dialog." : "jiaoyi_setpwdcon_kjlogin_dialog.";
    }

    /**
     * 进入设置密码页面的提示
     */
    private void showEntryGuide() {
        // Only a value-type 25 parameter shows anything: value 12 shows nothing, 10 the quick
        // login dialog, 1 the fingerprint guide dialog, and any other value the fingerprint hint
        // popup.
        if (param != null && param.getValueType() == 25) {
            int paramValue = (Integer) param.getValue();
            if (paramValue == 12) {
                return;
            } else if (10 == paramValue) {
                showQuickLoginDialog();
            } else if (1 == paramValue) {
                showGuideDialog();
            } else {
                showFingerprintHint();
            }

        }
    }

    private void showFingerprintHint() {
        if (!dialogShowing) {
            dialogShowing = true;
            View v = LayoutInflater.from(getContext()).inflate(R.layout.view_hint_add_fingerprint, null);
            ((TextView) v.findViewById(R.id.text1)).setText(R.string.fp_set_pwd_hint);
            ((TextView) v.findViewById(R.id.text1)).setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
            final HintPopup hintPopup = new HintPopup(getContext(), v);
            // Configured as neither outside-touchable nor focusable; its close button dismisses it
            // and records a click.
            hintPopup.setOutsideTouchable(false);
            hintPopup.setFocusable(false);
            hintPopup.setOnCloseClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hintPopup.dismiss();
                    StatisticsUtil.sendClick(getDialogPrefix() + "tixing.zw", false);
                }
            });
            hintPopup.show();
        }
    }

    private void showQuickLoginDialog() {
        if (!dialogShowing) {
            dialogShowing = true;
            final CommonDialog dialog = DialogFactory.createSingleButtonDialog(getContext(),
                    getContext().getString(R.string.fp_bind_text),
                    getContext().getString(R.string.fp_quick_login),
                    getContext().getResources().getString(R.string.label_ok_key));
            dialog.setCancelable(true);
            // The click is recorded on dismissal rather than on the button, so every way of
            // closing the dialog reports it.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatisticsUtil.sendClick(getDialogPrefix() + "tixing.kjlogin", false);
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            View okBtn = dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Values 1 and 4 go to the account page for the last trade account and return without a back
     * action or the give-up click. Value 12 marks the setting as cancelled and then continues to
     * the normal back action. The give-up click is recorded only when leaving through the cancel
     * dialog.
     */
    private void exitSettingPage(boolean ifFromCancelBtn) {
        BackAction backAction = new BackAction(1);
        if (param != null && param.getValueType() == 25) {
            int paramValue = (Integer) param.getValue();
            if (paramValue == 1
                    || paramValue == 4) {
                boolean isExsit = AccountHelper.isAccountExist();
                TradeNavigator.gotoAccountPage(TradeAccountManager.getInstance().getLastAccount(), getContext(), 4, isExsit);
                return;

            } else if (paramValue == 12) {
                AccountManager3.getInstance().setPwdSettingCancelled(true);
            }
        }

        if (ifFromCancelBtn) {
            StatisticsUtil.sendClick(getDialogPrefix() + "kjkt.giveup", false);
        }
        MiddlewareProxy.executorAction(backAction);
    }

    private void showGuideDialog() {
        if (!dialogShowing) {
            dialogShowing = true;
            FingerprintGuideDialog dialog = new FingerprintGuideDialog(getContext());
            dialog.setFromType(1);
            dialog.setStatPrefix(getDialogPrefix());
            dialog.show();
        }
    }

    /**
     * The bottom margin is four key heights plus 30 px; a key height of 50 px gives 50 * 4 + 10 +
     * 20 = 230 px. The cast requires the protocol text to sit in a RelativeLayout.
     */
    private void adjustProtocolMargin() {
        int keyHeight = this.getContext().getResources().getDimensionPixelSize(R.dimen.key_height);
        int extra = keyHeight * 4 + 10;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) protocolText.getLayoutParams();
        params.setMargins(0, 0, 0, extra + 20);
        protocolText.setLayoutParams(params);
    }

    /**
     * Back is consumed and opens the cancel confirmation; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCancelSetting();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onRemove() {
        // Forwards removal to the grid input view when it was inflated.
        if (passwordView != null) {
            passwordView.onRemove();
        }
    }

    /**
     * A null parameter or one of any other value type is ignored, and the previously kept one
     * stays.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null && param.getValueType() == 25) {
            this.param = param;
        }
    }
}
