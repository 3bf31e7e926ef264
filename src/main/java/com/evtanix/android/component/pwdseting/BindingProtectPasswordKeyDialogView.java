/*
 * Shows a protect-password entry panel, checks the complete entry against AccountManager3 for the
 * current user, and reports the result through a BindAccountCallback. A full entry from
 * GridPasswordView reaches onMaxLength. On a match it resets the fail count, records a keep-login
 * type and calls onVerifySuccess. On a mismatch it counts a failure and shows an alert, and
 * reaching MAX_FAIL_COUNT locks the password unless the current page is one of two binding pages.
 * The forget link opens a confirm dialog that can unbind, and the close control cancels. Callers
 * must call onShowThisView to start verification and onHideThisView to detach the callback, which
 * every click and dismiss handler shares.
 */
package com.evtanix.android.component.pwdseting;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.passwordview.GridPasswordView;
import com.evtanix.android.weituo.keeplogin.sixpassport.SixPassportKeepLoginView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BindAccountCallback;
import unnamed.BindingManager;
import unnamed.AccountManager3;
import unnamed.StatisticsUtil;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.DimenUtil;

/**
 * 多账户绑定保护密码验证界面
 */
public class BindingProtectPasswordKeyDialogView extends LinearLayout implements View.OnClickListener,
        GridPasswordView.OnPasswordChangedListener {

    /**
     * 可重试次数限制
     */
    public static final int MAX_FAIL_COUNT = 10;

    /**
     * 错误类型,普通错误
     */
    private int normalErrorType = 1;

    /**
     * 错误类型，锁定
     */
    private int lockErrorType = 2;

    private TextView titleView, forgetPasswordView, extraView;

    private GridPasswordView passwordView;

    private ImageView closeView;

    private View closeContainer;

    /**
     * Receives verify, unbind and cancel results; onHideThisView clears it, so every use checks
     * for null first.
     */
    private BindAccountCallback statusListener;

    /**
     * Its visibility and checked state decide the keep-login type recorded after a successful
     * check.
     */
    private SixPassportKeepLoginView keepLoginView;

    /**
     * Prefix for event keys sent through StatisticsUtil.sendCbas; when null or empty, no such
     * events are sent.
     */
    private String cbasPrefix;

    public BindingProtectPasswordKeyDialogView(Context context) {
        super(context);
    }

    public BindingProtectPasswordKeyDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups must wait until inflation has finished, or findViewById would not find the
        // children used by initViews.
        initViews();
    }

    /**
     * Caches child views and routes the close and forget-password clicks to onClick; the password
     * listener is attached later, in onShowThisView.
     */
    private void initViews() {
        passwordView = (GridPasswordView) findViewById(R.id.password_view);
        closeView = (ImageView) findViewById(R.id.close);
        closeContainer = findViewById(R.id.close_container);
        closeContainer.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);
        forgetPasswordView.setOnClickListener(this);
        keepLoginView = (SixPassportKeepLoginView) findViewById(R.id.keeplogin);
        extraView = (TextView) findViewById(R.id.tv_extra);

        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        forgetPasswordView.setTextColor(ThemeManager.getColorStateList(getContext(), R.color.new_blue));
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        closeView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.select_heyue_close));
        closeContainer.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
        extraView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));


        // The title, password frame and bottom layouts are resized with DimenUtil values; the
        // casts assume each of them sits directly in this LinearLayout.
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.container);
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        titleLayoutParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.hx_dialog_title_height);
        titleLayout.setLayoutParams(titleLayoutParams);

        LinearLayout.LayoutParams passwordViewParams =
                (LinearLayout.LayoutParams) passwordView.getLayoutParams();
        passwordViewParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.weituo_multiaccount_setpwd_pwdframe_height);
        passwordView.setLayoutParams(passwordViewParams);

        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayoutParams.topMargin = DimenUtil.INSTANCE.getDimen(R.dimen.default_360dp_of_16);
        bottomLayoutParams.bottomMargin = DimenUtil.INSTANCE.getDimen(R.dimen.default_360dp_of_24);
        bottomLayout.setLayoutParams(bottomLayoutParams);

        passwordView.initTheme();
    }

    /**
     * 设置cbas日志前缀
     *
     * @param prefix
     */
    public void setCbasPrefix(String prefix) {
        this.cbasPrefix = prefix;
    }

    /**
     * 界面显示时调用
     */
    public void onShowThisView() {
        // Registers this view as the password listener so that a complete entry reaches
        // onMaxLength; without this call, nothing is verified.
        passwordView.onForeground();
        passwordView.setOnPasswordChangedListener(this);
        StatisticsUtil.sendStatistics(new Object[]{"page_jiaoyi.duozhanghu.baohumima"});
    }

    /**
     * 结束此界面
     */
    public void onHideThisView() {
        // Nulls the callback, so dialog callbacks that fire after hiding report nothing.
        passwordView.onRemove();
        statusListener = null;
    }

    /**
     * 设置保护密码状态变化监听器
     *
     * @param statusListener
     */
    public void setOnBindingProtectPasswordKeyStatusChangeListener(
            BindAccountCallback statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * A null or empty message leaves the extra text and keep-login view unchanged; a non-empty one
     * hides keep-login, so a later successful check records keep-login type 0.
     */
    public void setExtraString(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            extraView.setText(msg);
            if (keepLoginView != null) {
                keepLoginView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Forget password: opens a confirm dialog with the unbind label as its negative name, and
        // null as the positive name so it falls back to the cancel label.
        if (view == forgetPasswordView) {
            if (!TextUtils.isEmpty(cbasPrefix)) {
                StatisticsUtil.sendCbas(cbasPrefix + "kjinput.forget", false);
            }

            String message = getResources().getString(R.string.protect_pwd_forget_tip);
            showConfirmDialog(message,
                    null,
                    getResources().getString(R.string.jiechu_banding),
                    forgetPasswordView);
            StatisticsUtil.sendStatistics(new Object[]{"jiaoyi.duozhanghu.baohumima.wangjimima"});
        } else if (view == closeContainer) {
            if (!TextUtils.isEmpty(cbasPrefix)) {
                StatisticsUtil.sendCbas(cbasPrefix + "kjinput.quxiao", false);
            }

            // Cancel is reported with true here, while dismissing the forget confirm dialog
            // reports it with false.
            if (statusListener != null) {
                statusListener.onCancel(true);
            }
            AccountManager3.getInstance().dismissDialog();
        }
    }

    /**
     * Partial input is ignored; only a complete entry is checked, in onMaxLength.
     */
    @Override
    public void onChanged(String password) {
    }

    /**
     * Builds a non-cancelable confirm dialog. An empty positiveName falls back to the cancel
     * string, and if the factory returns null, nothing is shown.
     */
    private void showConfirmDialog(String message, String positiveName, String negativeName,
                                   View premiumView) {
        final CommonDialog dialog;
        String title = getResources().getString(R.string.notice);
        if (TextUtils.isEmpty(positiveName)) {
            positiveName = getResources().getString(R.string.button_cancel);
        }
        dialog = DialogFactory2.createConfirmDialog(getContext(), title, message, positiveName,
                negativeName);
        if (dialog == null) {
            return;
        }

        final Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);

        okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.font_36));
        Button btn = (Button) dialog.findViewById(R.id.cancel_btn);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.font_36));
        // 取消按钮点击事件
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(cbasPrefix)) {
                    StatisticsUtil.sendCbas(cbasPrefix + "kjforget.quxiao", false);
                }
                dialog.dismiss();
            }
        });
        // 确定button点击事件
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(cbasPrefix)) {
                    StatisticsUtil.sendCbas(cbasPrefix + "kjforget.close", false);
                }
                dialog.dismiss();
                // Outside the two binding pages, the stored protect password is unbound and the
                // fail count is reset before onUnbind is reported and the outer dialog closes.
                if (!isBindingPage()) {
                    AccountManager3.getInstance().unbindProtectPassword(
                            MiddlewareProxy.getUserId(), true);
                    AccountManager3.getInstance().resetFailCount(
                            MiddlewareProxy.getUserId());
                }
                if (statusListener != null) {
                    statusListener.onUnbind();
                }
                AccountManager3.getInstance().dismissDialog();
            }
        });
        // Fires on every dismissal, including the one done by the unbind button, so a listener
        // that is still set also gets onCancel(false).
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (statusListener != null) {
                    statusListener.onCancel(false);
                }
            }
        });
        // Back presses cannot close the dialog, so the user must press one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示alertDialog
     *
     * @param message
     */
    public void showAlertDialog(String message, final int errorType) {
        String title = getResources().getString(R.string.notice);
        final CommonDialog dialog =
                DialogFactory2.createAlertDialog(getContext(), title, (CharSequence) message,
                        getResources().getString(R.string.button_ok));
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The kjerror event is sent only for the lock case, and only when a prefix is set.
                if (errorType == lockErrorType && !TextUtils.isEmpty(cbasPrefix)) {
                    StatisticsUtil.sendCbas(cbasPrefix + "kjerror", false);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (errorType == lockErrorType) {
                    if (statusListener != null) {
                        statusListener.onUnbind();
                    }
                    AccountManager3.getInstance().dismissDialog();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called once the grid is full. Example with MAX_FAIL_COUNT 10: if increaseFailCount returns
     * 7, the tip is formatted with 10 - 7 = 3 remaining tries; a return of 10 or more takes the
     * lock branch instead.
     */
    @Override
    public void onMaxLength(String password) {
        String userId = MiddlewareProxy.getUserId();
        AccountManager3 accountManager3 = AccountManager3.getInstance();
        if (accountManager3.verifyProtectPassword(userId, password)) {
            // On a match, the fail count goes back to zero and the entered password is saved
            // before the caller is told.
            accountManager3.resetFailCount(userId);
            AccountManager3.getInstance().saveProtectPassword(password);
            if (statusListener != null) {
                // The keep-login type is 1 when the view is shown and checked, 3 when shown and
                // unchecked, and 0 when hidden; it is set only when a listener exists.
                if (keepLoginView.getVisibility() == VISIBLE) {
                    if (keepLoginView.isChecked()) {
                        BindingManager.getInstance().setKeepLoginType(1);
                    } else {
                        BindingManager.getInstance().setKeepLoginType(3);
                    }
                } else {
                    BindingManager.getInstance().setKeepLoginType(0);
                }


                statusListener.onVerifySuccess(password);
            }
            // The outer dialog closes after a match even when no listener is set.
            accountManager3.dismissDialog();
        } else {
            // Clears the grid before the alert so the next attempt starts from an empty entry.
            passwordView.clearPassword();
            int errorTime = accountManager3.increaseFailCount(userId);
            if (errorTime < MAX_FAIL_COUNT) {
                showAlertDialog(String.format(getContext().getResources().getString(R.string.protect_pwd_fail_tip), (MAX_FAIL_COUNT - errorTime)), normalErrorType);
            } else {
                // On the two binding pages, the lock and reset are skipped, but the lock alert
                // still ends the flow through onUnbind.
                if (!isBindingPage()) {
                    AccountManager3.getInstance().lockProtectPassword(
                            MiddlewareProxy.getUserId());
                    AccountManager3.getInstance().resetFailCount(
                            MiddlewareProxy.getUserId());
                }
                showAlertDialog(getResources().getString(R.string.protect_pwd_disabled_tip),
                        lockErrorType);
            }
        }
    }


    /**
     * True when the current middleware page id is 2674 or 2678; on those pages, the unbind, lock
     * and reset calls to AccountManager3 are skipped.
     */
    private boolean isBindingPage() {
        int pageId = MiddlewareProxy.getCurrentPageId();
        return pageId == 2674
                || pageId == 2678;
    }
}
