/*
 * Offers to turn on fingerprint login for the trading account fetched with id 119, and routes the
 * user onward once the fingerprint is verified. Tapping the open button shows a non-cancelable
 * FingerprintResult dialog with this page as its listener, and a successful check is routed by the
 * control id read from runtimeParam: on to page 2939, through a quick-login confirmation first, or
 * into an AccountBindManager binding whose callbacks come back here. runtimeParam must be set by
 * parseRuntimeParam before the title bar, back key and success routing are used, because all three
 * read it through getCtrlPramId. fingerprintDialog and fingerprintTask are kept so onRemove can
 * dismiss the dialog and cancel a pending binding.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountBindManager;
import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.AccountManager3;
import unnamed.AccountManager4;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.BackAction;
import unnamed.BindAccountCallback;
import unnamed.CommonDialog;
import unnamed.ComponentContainerListener;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.ExcludedRequestMarker;
import unnamed.FingerprintCheckListener;
import unnamed.FingerprintResult;
import unnamed.LoginParam;
import unnamed.LoginRequest;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.ResponseData;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;
import unnamed.ToastUtils;

public class WeituoOpenFingerprintPage extends LinearLayout implements View.OnClickListener,
        PageLifecycle, ComponentContainerListener, FingerprintCheckListener,
        AccountBindManager.BindingListener {

    /**
     * Built anew on every tap of the open button and null until the first one; onRemove dismisses
     * it only if it is still showing.
     */
    private FingerprintResult fingerprintDialog;

    private Button openButton;
    private TextView agreementText;

    /**
     * Handle returned by bindAccount, set only by startBinding; it is still null at onRemove when
     * no binding was started.
     */
    private LoginRequest fingerprintTask;
    /**
     * Last parameter given to parseRuntimeParam. getCtrlPramId reads it, and it is passed on to
     * page 2939, sometimes after a bindType extra has been put into this same object.
     */
    private EQParam runtimeParam;

    public WeituoOpenFingerprintPage(Context context) {
        super(context);
    }

    public WeituoOpenFingerprintPage(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views have to be bound here, after inflation, because applyTheme in onForeground
        // colours agreementText and would fail on a null field.
        initViews();
    }

    private void initViews() {
        openButton = (Button) findViewById(R.id.btn_open_fingerprint);
        openButton.setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.fingerprint_agreement);
        agreementText.setOnClickListener(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // Focus is taken after a 300 ms delay so the page can receive key events, which lets
        // onKeyDown see the back key.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                WeituoOpenFingerprintPage.this.setFocusableInTouchMode(true);
                WeituoOpenFingerprintPage.this.setFocusable(true);
                WeituoOpenFingerprintPage.this.requestFocus();
            }
        }, 300l);
        applyTheme();
        AccountInfo accountInfo = AccountManager4.getAccount(119);

        // If quick login is already enabled for this account, the page leaves at once with
        // BackAction(0) instead of offering to turn it on again.
        if (AccountManager3.getInstance().isQuickLoginEnabled(accountInfo)) {
            MiddlewareProxy.executorAction(new BackAction(0));
        }
    }

    private void applyTheme() {
        int bgColor = ThemeManager.getColor(getContext(), R.color.global_bg);
        int blueColor = ThemeManager.getColor(getContext(), R.color.new_blue);
        int grayColor = ThemeManager.getColor(getContext(), R.color.fp_text_color_gray);
        int lightGrayColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        setBackgroundColor(bgColor);
        ((TextView) findViewById(R.id.tv1)).setTextColor(grayColor);
        ((TextView) findViewById(R.id.tv2)).setTextColor(lightGrayColor);
        agreementText.setTextColor(blueColor);
    }

    private void startFingerprintCheck() { // 开启指纹识别
        StatisticsUtil.sendCbas("kaitong", true);
        // The dialog's result arrives in onFingerprintCheckSuccess or onFingerprintCheckError; it
        // cannot be cancelled, so the user has to finish or fail the check.
        fingerprintDialog = new FingerprintResult(getContext());
        fingerprintDialog.setListener(this);
        fingerprintDialog.setDialogCancelable(false);
        fingerprintDialog.setCbasPrefix(getDialogCbasPrefix());
        fingerprintDialog.showDialog();
    }

    @Override
    public void onRemove() {
        // The pending binding is cancelled before the dialog is dismissed, so no binding callback
        // navigates after the page is gone.
        AccountBindManager.getInstance().cancel(fingerprintTask);
        if (fingerprintDialog != null && fingerprintDialog.isDialogShowing()) {
            fingerprintDialog.dismissDialog();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(final EQParam arg0) {
        runtimeParam = arg0;
        Logger2.info("fingerprint", "WeituoOpenFingerprintPage parseRuntimeParam ctrlid=" + (getCtrlPramId()));
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Pages that can be skipped (control id 1 or 12) get a right-hand skip button with no back
        // arrow; every other page gets a left-hand cancel button that asks for confirmation.
        return canSkip() ? getTitleBarWithJumpBtn() : getTitleBarWithCancelBtn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercepted = false;
        // Outside skippable mode the back key is consumed and turned into the cancel confirmation.
        // With control id 1 or 12 it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canSkip()) {
            intercepted = true;
            showCancelDialog();
        } else {
            intercepted = super.onKeyDown(keyCode, event);
        }
        return intercepted;
    }

    /**
     * Returns -1 unless a parameter is present with value type 25, and then casts its value to
     * Integer; for example, type 25 with value 12 gives 12, which makes canSkip true.
     */
    private int getCtrlPramId() { // 最新的ctrlPramId
        int retValue = -1;
        if (runtimeParam != null && runtimeParam.getValueType() == 25) {
            retValue = (Integer) runtimeParam.getValue();
        }
        return retValue;
    }

    private String getDialogCbasPrefix() {
        // The same prefix names both the fingerprint dialog statistics and the quit event in
        // showCancelDialog, so both events come out under one prefix on each page.
        if (MiddlewareProxy.getCurrentPageId() == 2674) {
            return "jiaoyi_setpwd_zwlogin_dialog.";
        } else {
            return "jiaoyi_setpwd_kjzwlogin_dialog.";
        }
    }

    private boolean canSkip() {
        int ctrlId = getCtrlPramId();
        // With no usable parameter the id is -1, so the page cannot be skipped.
        return ctrlId == 1 || ctrlId == 12;
    }

    private TitleStruct getTitleBarWithCancelBtn() {
        View view = getCancelView();
        view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setLeftView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
        return titleStruct;
    }

    private void showCancelDialog() {
        // The ok button sends the prefix plus "quxiao", records that fingerprint setup was
        // cancelled and leaves with BackAction(1); the cancel button only closes the dialog.
        final Dialog dialog = DialogFactory.createDialog(getContext(), "提示",
                getResources().getString(R.string.fp_tip_cacel_set_fingerprint),
                "取消", "确定");
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendCbas(getDialogCbasPrefix() + "quxiao", false);
                dialog.dismiss();
                AccountManager3.getInstance().setFingerprintCanceled(true);
                MiddlewareProxy.executorAction(new BackAction(1));
            }
        });
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private TitleStruct getTitleBarWithJumpBtn() {
        View view = getJumpView();
        view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setRightView(view);
        titleStruct.setBackVisible(false);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendCbasToPage("zwkt.skip", 2939, null, true, "");
                ActionRequest request = new ActionRequest(1, 2939);
                EQParam param = runtimeParam;
                // Skipping tags the shared param with bindType 2, while a verified fingerprint on
                // the same control ids tags it with bindType 3 before going to the same page 2939.
                param.putExtraKeyValue("bindType", 2);
                request.setParam(param);
                MiddlewareProxy.executorAction(request);
            }
        });
        return titleStruct;
    }

    private View getCancelView() {
        Context context = getContext();
        // Both title views inflate the same left-button layout and differ only in their text; the
        // skip view is placed on the right by getTitleBarWithJumpBtn.
        View view = LayoutInflater.from(context).inflate(R.layout.titlebar_left_btn_textview, null);
        TextView txt = (TextView) view.findViewById(R.id.title_bar_left);
        txt.setText("取消");
        txt.setTextColor(ThemeManager.getColor(context, R.color.titlebar_title_color));
        return view;
    }

    private View getJumpView() {
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.titlebar_left_btn_textview, null);
        TextView txt = (TextView) view.findViewById(R.id.title_bar_left);
        txt.setText("跳过");
        txt.setTextColor(ThemeManager.getColor(context, R.color.titlebar_title_color));
        return view;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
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

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view identity, so a click from any other view does nothing.
        if (v == openButton) {
            startFingerprintCheck();
        } else if (v == agreementText) {
            openAgreement();
        }
    }

    private void openAgreement() {
        // Sends the agreement click statistic, then opens the configured agreement URL in the
        // common browser on page 2804, with the title from resources passed as an EQGotoParam of
        // type 19.
        StatParam statParam = new StatParam(String.valueOf(2804));
        statParam.setTarget("free_agreement_zwlogin");
        StatisticsUtil.sendClickCbas(1, "xieyi", true, null, statParam);
        Action2 req = new ActionRequest(0, 2804);
        String url = ResourceManager.getInstance().getConfigString(R.string.protocal_binding_fingerprint);
        String title = getContext().getResources().getString(R.string.banding_xy_title);
        req.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no")));
        MiddlewareProxy.executorAction(req);
    }

    @Override
    public void onFingerprintCheckSuccess(FingerprintResult dialog) {
        int ctrlPramId = getCtrlPramId();

        // Control ids 9 and 13 go to page 2939 with runtimeParam unchanged, after a confirmation
        // only when quick-login accounts exist. Ids 1 and 12 go there tagged bindType 3, and any
        // other id, -1 included, binds the account here.
        if (ctrlPramId == 9 || ctrlPramId == 13) {
            if (AccountManager3.getInstance().hasQuickLoginAccounts()) {
                AccountManager3.getInstance().showEffectDialog(getContext(), new BindAccountCallback() {
                    @Override
                    public void onSuccess(String errorMsg) {
                        ActionRequest request = new ActionRequest(1, 2939);
                        // Confirming the effect dialog takes the same route as the branch with no
                        // quick-login accounts.
                        request.setParam(runtimeParam);
                        MiddlewareProxy.executorAction(request);
                    }

                    @Override
                    public void onStateChanged(boolean hasBiometrics) {
                        // do nothing
                    }

                    @Override
                    public void onCancel() {
                        // Declining the effect dialog with 10 or more quick-login entries for the
                        // current user closes and clears quick login without asking and goes back.
                        // Below 10, the user is asked first through showCloseQuickLoginDialog.
                        if (AccountManager3.getInstance().getQuickLoginCount(MiddlewareProxy.getUserId()) >= 10) {
                            AccountManager3.getInstance().closeQuickLogin(MiddlewareProxy.getUserId(), true);
                            AccountManager3.getInstance().clearQuickLogin(MiddlewareProxy.getUserId());
                            MiddlewareProxy.executorAction(new BackAction(1));
                        } else {
                            showCloseQuickLoginDialog();
                        }
                    }
                }, getContext().getString(R.string.fp_fingerprint_effect_all_quick), getDialogCbasPrefix(), false);
            } else {
                ActionRequest request = new ActionRequest(1, 2939);
                request.setParam(runtimeParam);
                MiddlewareProxy.executorAction(request);
            }

        } else {
            if (ctrlPramId == 1 || ctrlPramId == 12) {
                ActionRequest request = new ActionRequest(1, 2939);
                EQParam param = runtimeParam;
                param.putExtraKeyValue("bindType", 3);
                request.setParam(param);
                MiddlewareProxy.executorAction(request);
            } else {
                startBinding();
            }
        }
    }

    @Override
    public void onFingerprintCheckFailed(FingerprintResult arg0, boolean arg1) {
    }

    @Override
    public void onFingerprintDismiss() {

    }

    @Override
    public void onFingerprintCheckError(final Context context, int errorCode,
                                        final CharSequence errString) {

        // Only error code 7 shows a toast, but the "zwerror.lock" statistic is sent for every
        // error code.
        if (errorCode == 7) {
            ToastUtils.show(getContext(), getContext().getString(R.string.fp_failed_too_times), 2000);
        }
        StatisticsUtil.sendCbas("zwerror.lock", true);
    }

    private void showCloseQuickLoginDialog() {
        final String title = getResources().getString(R.string.notice);
        final String msg = getResources().getString(R.string.fp_close_quick_login);
        final String negativeTxt = getResources().getString(R.string.button_cancel);
        final String positiveTxt = getResources().getString(R.string.button_ok);
        final CommonDialog dialog = DialogFactory.createDialog(getContext(), title, msg, negativeTxt, positiveTxt);
        // If the factory returns no dialog, nothing is shown and quick login is left as it is.
        if (dialog != null) {
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Same closing sequence as the threshold path in onCancel: close, then clear
                    // quick login for the current user, then BackAction(1).
                    AccountManager3.getInstance().closeQuickLogin(MiddlewareProxy.getUserId(), true);
                    AccountManager3.getInstance().clearQuickLogin(MiddlewareProxy.getUserId());
                    MiddlewareProxy.executorAction(new BackAction(1));
                }
            });
            dialog.show();
        }
    }

    private void startBinding() {
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        // Without an account this does nothing, so fingerprintTask keeps its old value and no
        // binding callback will arrive.
        if (accountInfo != null) {
            ResponseData responseData = createBindParam(accountInfo);
            // The device id goes to bindAccount as a "devId=" key-value string; this page is
            // registered as the listener that receives the binding result.
            String devid = "devId=" + AccountManager3.getDeviceId();
            int marketId = accountInfo.getMarketId();
            fingerprintTask = AccountBindManager.getInstance().bindAccount(
                    this, responseData, accountInfo.getLoginInfo(), marketId, devid,
                    accountInfo.getAccountKey(), accountInfo.getBrokerId(), 1);
        }
    }

    private ResponseData createBindParam(AccountInfo accountInfo) {
        AccountInfo2 loginInfo = accountInfo.getLoginInfo();
        // Falls back to the registry lookup by broker id and account key when the account carries
        // no login info. The market-6 branch treats a missing loginInfo as not a related account.
        if (loginInfo == null) {
            loginInfo = AccountInfoRegistry.getInstance().getLoginInfoStore()
                    .find(accountInfo.getBrokerId(), accountInfo.getAccountKey());
        }

        String cpwl = ResponseData.buildCpwl(loginInfo);
        ResponseData responseData;
        responseData = new ResponseData(accountInfo.getAccount(), accountInfo.getPassword(), accountInfo.getBrokerName(), "0",
                accountInfo.getCommPassword(), accountInfo.getLoginMode(), cpwl, null,
                accountInfo.getServerName(), "1", accountInfo.getAccountTypeName());
        // For market 6 the related credentials come from the account itself when loginInfo says it
        // is related. Otherwise they come from its LoginParam, but only when both the account and
        // the password there are non-null, and if not they are left as the constructor set them.
        if (accountInfo.getMarketId() == 6) {
            if (loginInfo != null && loginInfo.isRelatedAccount()) {
                responseData.relatedAccount = accountInfo.getAccount();
                responseData.relatedPassword = accountInfo.getPassword();
            } else {
                LoginParam loginParam = ((ExcludedRequestMarker) accountInfo)
                        .getLoginParam();
                if (loginParam != null && loginParam.getAccount() != null && loginParam.getPassword() != null) {
                    responseData.relatedAccount = loginParam.getAccount();
                    responseData.relatedPassword = loginParam.getPassword();
                }
            }
        }
        return responseData;
    }

    @Override
    public void onWeituoBindingSuccess(String result, String errorTip, ResponseData sendData) {
        // The flag is stored at once, while the toast and BackAction(0) are posted to the view's
        // queue so they run on the UI thread.
        AccountManager3.getInstance().setFingerprintBound(MiddlewareProxy.getUserId(), true, true);
        StatisticsUtil.sendCbas("jiaoyi_setpwd_zwlogin.succ", false);
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtil2.make(getContext(),
                        getContext().getString(R.string.bind_account_complete_toast_tip),
                        2000, 0).show();
                MiddlewareProxy.executorAction(new BackAction(0));
            }
        });
    }

    @Override
    public void onWeituoBindingFaild(String action, String errorTip, ResponseData sendData) {
        // Any binding failure, whatever its error tip, falls back to password login on the UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                startPasswordLogin();
            }
        });
    }

    @Override
    public void handleReceiveData(DataStruct data, ResponseData sendData) {

    }

    private void startPasswordLogin() {
        // The password login goes to page 2940 for the same account used by startBinding, with
        // login type 4 and extra 1.
        SimpleWeituoLogin.LoginParam loginParam = new SimpleWeituoLogin.LoginParam();
        loginParam.type = 4;
        loginParam.extra = 1;
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        AccountManager3.getInstance().gotoLogin(accountInfo, false, 2940, loginParam, false);
    }
}
