/*
 * Login prompt view driven by LoginManager. onForeground registers with the manager and asks it to
 * show the prompt when available. The manager answers through handleData with a type, title and
 * content. The buttons report the action and either start trading (type 1), open an account (type
 * 0), or dismiss. onBackground unregisters.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.LoginManager;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

public class ZxTradeLoginView extends RelativeLayout implements View.OnClickListener,
        LoginManager.LoginListener {

    private TextView titleText;
    private TextView contentText;
    private ImageView closeIcon;
    private TextView confirmButton;
    /**
     * Set by handleData; before the first call it is 0, so a tap on the confirm button at that
     * point takes the open-account path.
     */
    private int loginType;

    public ZxTradeLoginView(Context context) {
        super(context);
    }

    public ZxTradeLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZxTradeLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must come first because applyTheme dereferences the fields it assigns.
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        confirmButton = (TextView) findViewById(R.id.tv_btn);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);

        confirmButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    public void onForeground() {
        applyTheme();
        // Registering before show() puts the listener in place before the manager can call
        // handleData.
        LoginManager.getInstance().register(this);
        if (LoginManager.getInstance().isAvailable()) {
            LoginManager.getInstance().show();
        } else {
            setVisibility(GONE);
        }
    }

    public void onBackground() {
        LoginManager.getInstance().unregister();
    }

    private void applyTheme() {
        contentText.setTextColor(
                ThemeUtils.getColor(getContext(), R.color.gray_999999));
        titleText.setTextColor(
                ThemeUtils.getColor(getContext(), R.color.gray_323232));
        closeIcon.setImageResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_zx_tradelogin_close));
        confirmButton.setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_zx_tradelogin_btn));
        confirmButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));

        // Looked up on every theme pass rather than kept in a field.
        findViewById(R.id.space_line)
                .setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));

    }

    @Override
    public void handleData(final int type, final String title, final String content) {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                loginType = type;
                setVisibility(VISIBLE);
                // The second argument is 0 here, 2 on confirm and 1 on close; these are the only
                // three codes this view reports.
                LoginManager.getInstance().report(loginType, 0);
                contentText.setText(content);
                titleText.setText(title);
                // A type other than 0 or 1 leaves the button text from the previous call or
                // layout, and a later confirm only reports.
                if (1 == type) {
                    confirmButton.setText(R.string.zx_trade_login_agu_jiaoyi);
                } else if (0 == type) {
                    confirmButton.setText(R.string.zx_trade_login_agu_kaihu);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn) {
            LoginManager.getInstance().report(loginType, 2);
            if (1 == loginType) {
                LoginManager.getInstance().goTrade();
            } else if (0 == loginType){
                LoginManager.getInstance().openAccount();
            }
        } else if (v.getId() == R.id.iv_close) {
            // Hides locally before asking the manager to dismiss, then reports the close.
            setVisibility(GONE);
            LoginManager.getInstance().dismiss();
            LoginManager.getInstance().report(loginType, 1);

        }

    }
}
