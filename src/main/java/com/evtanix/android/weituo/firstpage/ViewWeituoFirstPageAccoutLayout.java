/*
 * Shows the current HS account on the first page: the broker logo, broker name, optional note
 * name, formatted account number and a quick-counter icon. setCurrentHSAccount must be called
 * first; with no account, the logo, data and icon updates do nothing or hide the icon.
 * switchFuntionBtn decides the tap target: with a single account the whole row runs a caller's
 * listener, otherwise only the "more account" text reacts, leading to login or add-account. The
 * logo comes from AccountCache and is replaced when the async download reports back.
 */
package com.evtanix.android.weituo.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountCache;
import unnamed.AccountCache.BitmapLoadListener;
import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.ActionRequest;
import unnamed.LoginManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

/**
 * 首页账号展示
 */
public class ViewWeituoFirstPageAccoutLayout extends RelativeLayout implements View.OnClickListener, BitmapLoadListener {

    private ImageView qsLogoView;
    private TextView qsNameView;
    private TextView noteNameView;
    private TextView accountView;
    private ImageView arrowView;
    private ImageView quickCounterView;
    private ThemeDrawableTextView moreAccountView;

    /**
     * The account shown. It is only set from outside and may be null.
     */
    private AccountInfo hsAccount;

    public ViewWeituoFirstPageAccoutLayout(Context context) {
        super(context);
    }

    public ViewWeituoFirstPageAccoutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoFirstPageAccoutLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setCurrentHSAccount(AccountInfo account) {
        hsAccount = account;
    }

    @Override
    public void onClick(View view) {
        // Only taps on the more-account text are handled here. Whole-row taps use the listener
        // passed to switchFuntionBtn.
        if (view == moreAccountView) {
            if (MiddlewareProxy.isUserInfoTemp()) {// 用户为试盘用户
                gotoLogin();
            } else {
                gotoAddAccount();
            }
        }
    }

    private void gotoLogin() {
        // Flags the login as pending before opening the login screen.
        LoginManager.getInstance().setLoginPending(true);
        StatisticsUtil.logEvent(1, "login", true, null, null);
        MiddlewareProxy.gotoLoginActivity();
    }

    private void gotoAddAccount() {
        StatisticsUtil.logEvent("add", new StatParam(String.valueOf(2012)));
        MiddlewareProxy.executorAction(new ActionRequest(0, 2012));
    }

    @Override
    public void onBitmapDownloadComplete(final Bitmap bitmap) {
        // post runs the update on the view's UI thread, whichever thread delivers the callback. A
        // null bitmap leaves the current logo.
        post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    final Bitmap b = ThemeManager.getTransformedBitmap(bitmap);
                    qsLogoView.setImageBitmap(b);
                }
            }
        });
    }

    public void setQsLogoTheme() {
        if (hsAccount != null) {
            // Passes this as the listener, so a logo still downloading arrives later through
            // onBitmapDownloadComplete.
            Bitmap logoBitmap = AccountCache.getInstance().loadBitmap(getContext(), hsAccount.getQsId(), this);
            logoBitmap = com.evtanix.android.theme.ThemeManager.getTransformedBitmap(logoBitmap);
            qsLogoView.setImageBitmap(logoBitmap);
        }
    }

    public void showQSAccountData() {
        if (hsAccount != null) {
            String accountNo = hsAccount.getAccountNo();
            String qsName = hsAccount.getQsName();
            // If either value is missing, it returns without touching the views, so earlier text
            // stays on screen.
            if (accountNo == null || qsName == null) {
                return;
            }
            qsNameView.setText(qsName);
            String formatAccountNo = AccountInfo.formatAccountNo(accountNo);
            String accountText = TextUtils.isEmpty(hsAccount.getAccountHint()) ? getResources().getString(R.string.weituo_firstpage_account_text) : hsAccount.getAccountHint();
            // Example: hint "资金账号请在下栏输入" becomes "资金账号", then a space and the formatted number are
            // appended.
            accountText = accountText.replace("请在下栏输入", "");
            accountView.setText(accountText +" " +  formatAccountNo);
            String noteName = hsAccount.getNoteName();
            if (!TextUtils.isEmpty(noteName)) {
                noteNameView.setVisibility(View.VISIBLE);
                noteNameView.setText(noteName);
            } else {
                noteNameView.setVisibility(View.GONE);
            }
        }
    }

    public void switchFuntionBtn(OnClickListener onClickListener) {
        // Single account: the arrow shows and the whole row uses the caller's listener. Multiple
        // accounts: the row listener is cleared and only the more-account text is clickable.
        if (AccountListManager.getInstance().isSingleAccount()) {
            moreAccountView.setOnClickListener(null);
            moreAccountView.setVisibility(View.GONE);
            setOnClickListener(onClickListener);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            setOnClickListener(null);
            moreAccountView.setOnClickListener(this);
            arrowView.setVisibility(View.GONE);
            showMoreAccountTip();
        }
    }

    private void showMoreAccountTip() {
        moreAccountView.setText(getTextTip());
        moreAccountView.setVisibility(View.VISIBLE);
    }

    private String getTextTip() {
        String addTipText = getContext().getResources().getString(R.string.more_account_add);
        String tempTipText = addTipText;
        // Temporary users see the login text instead of the add-account text, matching the choice
        // made in onClick.
        if (MiddlewareProxy.isUserInfoTemp()) {
            tempTipText = getContext().getResources().getString(R.string.login_shipan);
        }
        return tempTipText;
    }

    private void bindViews() {
        qsLogoView = (ImageView) findViewById(R.id.qs_logo_image);
        qsNameView = (TextView) findViewById(R.id.qs_name_text);
        noteNameView = (TextView) findViewById(R.id.note_name_text);
        accountView = (TextView) findViewById(R.id.account_text);
        arrowView = (ImageView) findViewById(R.id.arrow_image);
        quickCounterView = (ImageView) findViewById(R.id.quick_counter_icon);
        moreAccountView = (ThemeDrawableTextView) findViewById(R.id.more_account_txt);
    }

    public void initTheme() {
        setBackgroundResource(ThemeUtils.getThemeResId(getContext(),R.drawable.selector_weituo_firstpage_item_bg));
        qsNameView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.wt_qsname_text_color));
        noteNameView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.gray_666666));
        accountView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.wt_account_text_color));
        arrowView.setImageResource(ThemeUtils.getThemeResId(getContext(),R.drawable.account_icon_arrowdown));
        quickCounterView.setImageResource(ThemeUtils.getThemeResId(getContext(),R.drawable.weituo_quick_counter_icon));
        moreAccountView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.text_dark_color));
    }

    public void updateQuickCounterIcon() {
        // Guards against calls made before inflation, when the view is still null.
        if (quickCounterView != null) {
            if (hsAccount != null && hsAccount.isQuickCounterEnabled()) {
                quickCounterView.setVisibility(View.VISIBLE);
            } else {
                quickCounterView.setVisibility(View.GONE);
            }
        }
    }
}
