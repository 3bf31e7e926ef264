/*
 * Shows a first-page row for account binding and fingerprint login. The row reads
 * AccountListManager, AccountManager3 and FingerprintManager2 to pick its layout. With a single
 * bindable account it shows a switch that turns fingerprint binding on or off. With more, it shows
 * a summary of bound accounts and opens bind settings on tap. onForeground refreshes the state and
 * then the colors, and onBackground releases the fingerprint manager. The switch listener and a
 * confirm dialog keep the switch in line with AccountManager3.
 */
package com.evtanix.android.weituo.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Iterator;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.AccountManager3;
import unnamed.AccountManager4;
import unnamed.AccountListManager;
import unnamed.ActionRequest;
import unnamed.CommonDialog;
import unnamed.DialogFactory2;
import unnamed.FingerprintCallback;
import unnamed.FingerprintManager2;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

/**
 * 首页我要绑定入口
 */

public class ViewWeituoFirstPageBindItem extends RelativeLayout implements View.OnClickListener, HXSwitchButtonNew.OnChangedListener {

    private TextView bindTitleView;

    private TextView bindOpenView;

    private ImageView bindImageView;

    private HXSwitchButtonNew bindSwitch;

    private View bottomLine;

    public ViewWeituoFirstPageBindItem(Context context) {
        super(context);
    }

    public ViewWeituoFirstPageBindItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoFirstPageBindItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindTitleView = (TextView) findViewById(R.id.bind_text);
        bindOpenView = (TextView) findViewById(R.id.bind_open_text);
        bindImageView = (ImageView) findViewById(R.id.bind_img);
        bindSwitch = (HXSwitchButtonNew) findViewById(R.id.bind_switch_btn);
        bottomLine = findViewById(R.id.line_bottom);
    }

    /**
     * The state is refreshed before the theme; updateTheme only recolors and does not change
     * visibility.
     */
    public void onForeground(boolean scroll) {
        refreshBindState(scroll);
        updateTheme();
    }

    public void onBackground() {
        // Releases the fingerprint manager when the page leaves the foreground.
        FingerprintManager2.getInstance().release();
    }

    private void updateTheme() {
        setBackgroundResource(ThemeUtils.getThemeResId(getContext(),R.drawable.selector_weituo_firstpage_item_bg));
        int bgResId = ThemeUtils.getThemeResId(getContext(),R.drawable.wt_firstpage_forward);
        int textP1Color = ThemeUtils.getThemeColor(getContext(),R.color.wt_account_text_color);
        bindImageView.setBackgroundResource(bgResId);
        // Only page 2635 gets the name color for the title; any other page gets the dark font
        // color.
        if (MiddlewareProxy.getCurrentPageId() == 2635) {
            bindTitleView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.wt_qsname_text_color));
        } else {
            bindTitleView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.weituo_firstpage_font_dark_color));
        }
        bindOpenView.setTextColor(textP1Color);
        bottomLine.setBackgroundColor(ThemeUtils.getThemeColor(getContext(),R.color.wt_firstpage_line_color));
    }

    public void setBottomLineVisibility(int visibility) {
        if (bottomLine != null) {
            bottomLine.setVisibility(visibility);
        }
    }

    private void refreshBindState(boolean scroll) {
        // The list returned here is filtered in place by filterBindableAccounts.
        List<AccountInfo> accountInfos = AccountListManager.getInstance().getAccountList();

        filterBindableAccounts(accountInfos);

        int accountSize = accountInfos.size();
        AccountInfo curXyAccount = AccountManager4.getAccount(96);
        // If account 96 is missing or no bindable account is left, visibility and texts stay as
        // they were.
        if (curXyAccount != null && accountSize > 0) {
            // With one account the row itself is not clickable; interaction goes only through the
            // switch.
            if (accountSize == 1) {// 单账户：支持指纹时展示“touch id”列表项，否则隐藏
                setOnClickListener(null);
                if (FingerprintManager2.getInstance().isFingerprintSupported()) {
                    setVisibility(View.VISIBLE);
                    bindSwitch.setVisibility(View.VISIBLE);
                    bindOpenView.setVisibility(View.GONE);
                    bindImageView.setVisibility(View.GONE);
                    bindTitleView.setText(getResources().getString(R.string.fp_touch_id));
                    bindSwitch.setOnChangedListener(this);
                    // The switch state mirrors whether account 96 is bound in AccountManager3.
                    if (AccountManager3.getInstance().isBound(curXyAccount)){
                        bindSwitch.setChecked(true);
                    }else {
                        bindSwitch.setChecked(false);
                    }
                } else {
                    setVisibility(View.GONE);
                }
            } else {// 多账户展示“我要绑定”列表项
                setOnClickListener(this);
                setVisibility(View.VISIBLE);
                bindSwitch.setVisibility(View.GONE);
                bindOpenView.setVisibility(View.VISIBLE);
                bindImageView.setVisibility(View.VISIBLE);
                List<AccountInfo> boundAccounts = AccountManager3.getInstance().getBoundAccounts(MiddlewareProxy.getUserId(),
                        accountInfos);
                // Counts bound accounts among the bindable ones for the current user.
                int number = boundAccounts.size();
                if (FingerprintManager2.getInstance().isFingerprintSupported()) {
                    bindTitleView.setText(getResources().getString(R.string.fp_bind_and_fingerprint_text));
                    if (number > 0) {
                        bindOpenView.setText(String.format(getResources().getString(R.string.fp_bind_open_num),
                                String.valueOf(number)));
                    } else {
                        bindOpenView.setText(getResources().getString(R.string.fp_bind_not_open));
                    }
                } else {
                    bindTitleView.setText(getResources().getString(R.string.fp_bind_text));
                    // Without fingerprint support, a count must be above 1 to show. Example: 1
                    // bound account shows "not open" here, but shows the count when fingerprint is
                    // supported.
                    if (number > 1) {
                        bindOpenView.setText(String.format(getResources().getString(R.string.fp_bind_open_num),
                                String.valueOf(number)));
                    } else {
                        bindOpenView.setText(getResources().getString(R.string.fp_bind_not_open));
                    }
                }
            }
        }
        // Registers this row with the nearest ScrollView ancestor, if there is one.
        if (scroll) {
            ScrollView scrollView = getScrollParentView();
            if (scrollView != null) {
                FingerprintManager2.getInstance().registerScrollView(this, scrollView, true);
            }
        }
    }

    private void filterBindableAccounts(List<AccountInfo> accountInfos) {
        Iterator<AccountInfo> iterator = accountInfos.iterator();
        while (iterator.hasNext()) {
            AccountInfo next = iterator.next();
            // Drops every account that reports it is not bindable.
            if (!next.isBindable()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onClick(View view) {
        gotoBindSettings();
    }

    @Override
    public void onChanged(HXSwitchButtonNew switchButton, boolean checkState) {
        // Turning the switch off only asks for confirmation while binding is enabled. Turning it
        // on only acts while binding is disabled.
        if (!checkState) {
            if (AccountManager3.getInstance().isBindEnabled()) {
                confirmCloseFingerprint();
            }
        } else {
            if (!AccountManager3.getInstance().isBindEnabled()) {
                // Opens action 2674 only when a fingerprint is enrolled and available. Otherwise
                // it asks for a fingerprint and turns the switch back off in the callback.
                if (FingerprintManager2.getInstance().isFingerprintEnrolled()
                        && FingerprintManager2.getInstance().isFingerprintAvailable()) {
                    StatisticsUtil.logEvent("zwopen", 2674, null, true, "");
                    MiddlewareProxy.executorAction(new ActionRequest(1, 2674));
                } else {
                    FingerprintCallback callback = new FingerprintCallback() {

                        @Override
                        public void onResult(int requestId, boolean result, boolean judge) {
                            switchButton.setChecked(false);
                        }
                    };
                    FingerprintManager2.getInstance().requestFingerprint(1,
                            getContext(), R.string.fp_no_fingerprint_to_bind, true, callback);
                }
            }
        }
    }

    private ScrollView getScrollParentView() {
        View view = this;
        ScrollView scrollView = null;
        int count = 0;
        // Walks up at most 5 parents and stops at the first ScrollView.
        while (count < 5 && view != null) {
            count++;
            view = (View) view.getParent();
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
                break;
            }
        }
        return scrollView;
    }

    private void gotoBindSettings() {
        // The statistics key depends on fingerprint support, but both cases open action 2677.
        String key = FingerprintManager2.getInstance().isFingerprintSupported() ? "zwset" : "kjset";
        StatisticsUtil.logEvent(key, 2677, null, true, "");
        MiddlewareProxy.executorAction(new ActionRequest(1, 2677));
    }

    private void confirmCloseFingerprint() {
        String cancelString = getResources().getString(R.string.button_cancel);
        String okString = getResources().getString(R.string.label_ok_key);
        String title = getResources().getString(R.string.tip_str);
        String content = getResources().getString(R.string.fp_confirm_close_fingerprint);
        final CommonDialog dialog = DialogFactory2.createDialog(getContext(), title, content, cancelString, okString);
        // The dialog cannot be dismissed by back or an outside tap, so it can only close through
        // one of its two buttons, and each button sets the switch state.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // On confirm, account 96 is unbound. The switch is already off because the user
                // turned it off.
                AccountInfo accountInfo = AccountManager4.getAccount(96);
                AccountManager3.getInstance().unbind(accountInfo);
                StatisticsUtil.logEvent("zwclose", true);
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // On cancel, the switch goes back on to match the binding that was kept.
                bindSwitch.setChecked(true);
            }
        });
        // Only shows the dialog if it is not already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
