/*
 * Waiting page that starts an update for the type-119 account and moves on to a pending action
 * when the update succeeds. onForeground calls request, which binds the account to
 * CapitalSyncManager with this page as the YkUpdateListener. Success runs gotoNextPage, and either
 * failure shows the error layout, whose refresh button repeats the request and restores the
 * spinner. parseRuntimeParam supplies the pending action and can switch off the automatic request
 * through the isNeedLoadData extra. That extra has effect only if it is parsed before
 * onForeground. onRemove unregisters the listener.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.Action2;
import unnamed.LocalModeChecker;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.CapitalSyncManager;
import unnamed.YkUpdateListener;

public class YKLoadDataPage extends LinearLayout implements PageLifecycle, YkUpdateListener {
    /**
     * Extra key read from a type-53 parameter. A Boolean false stops onForeground from requesting,
     * and a non-Boolean value is ignored.
     */
    public static final String KEY_ISNEEDLOADDATA = "isNeedLoadData";
    private ImageView waitingImage;
    private TextView loadText;
    private AccountInfo account;
    private ActionRequest nextAction;
    private RotateAnimation rotateAnimation;
    private View loadingLayout;
    private View errorLayout;
    private Button refreshButton;
    /**
     * Defaults to true, so the page requests on every foreground unless a parameter turns it off.
     */
    private boolean needLoadData = true;

    public YKLoadDataPage(Context context) {
        super(context);
    }

    public YKLoadDataPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void initViews() {
        this.loadingLayout = findViewById(R.id.loaddata_layout);
        this.errorLayout = findViewById(R.id.loaderror_layout);
        this.waitingImage = (ImageView) findViewById(R.id.waiting_img);
        this.waitingImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_loading));
        this.refreshButton = (Button) findViewById(R.id.refresh_btn);
        this.loadText = (TextView) findViewById(R.id.load_text);
        TextView textView = (TextView) findViewById(R.id.progress_text);
        // Local mode swaps both texts for their local-mode versions.
        if (LocalModeChecker.isLocalMode()) {
            textView.setText(R.string.xcs_local_load_text);
            this.loadText.setText(R.string.xcs_local_load_data_page_text);
        } else {
            textView.setText(R.string.xcs_load_text);
            this.loadText.setText(R.string.load_data_page_text);
        }
        // Spins the image a full turn around its own centre (pivot type 1 with 0.5 on each axis)
        // every 400 ms, at a linear rate. Repeat count -1 keeps it turning until the animation is
        // cleared.
        this.rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        this.rotateAnimation.setDuration(400L);
        this.rotateAnimation.setRepeatCount(-1);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        // Clearing first restarts the spin from the beginning rather than leaving an earlier run
        // attached.
        this.waitingImage.clearAnimation();
        this.waitingImage.startAnimation(this.rotateAnimation);
        this.refreshButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wtyk_data_reload));
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent before the loading layout is shown again; 0 and 8 are
                // View.VISIBLE and View.GONE.
                YKLoadDataPage.this.request();
                StatisticsUtil.sendClickStatistic(1, "refresh", null, true);
                YKLoadDataPage.this.loadingLayout.setVisibility(0);
                YKLoadDataPage.this.waitingImage.clearAnimation();
                YKLoadDataPage.this.waitingImage.startAnimation(YKLoadDataPage.this.rotateAnimation);
                YKLoadDataPage.this.errorLayout.setVisibility(8);
            }
        });
    }

    private void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        ((TextView) findViewById(R.id.progress_text)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        this.refreshButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        this.loadText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_gray_color));
    }

    /**
     * Stops the spinner and swaps the loading layout for the error layout. The error tip's colour
     * is themed on each call.
     */
    public void showErrorView() {
        this.waitingImage.clearAnimation();
        this.loadingLayout.setVisibility(8);
        this.errorLayout.setVisibility(0);
        ((TextView) this.errorLayout.findViewById(R.id.error_tip)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    /**
     * Starts the update, whose outcome arrives through the three notify methods below. The account
     * may be null if no type-119 account was found.
     */
    public void request() {
        CapitalSyncManager.bindAccount(this.account, this);
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // The account is looked up once, after the views exist, and is not looked up again later.
        this.account = AccountManager4.getAccountByType(119);
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        initTheme();
        if (this.needLoadData) {
            request();
        }
    }

    /**
     * Stops the spinner if the image exists. Without a nextAction nothing navigates and the page
     * stays as it is; otherwise a statistic with the action id is sent before the action runs.
     */
    public void gotoNextPage() {
        ImageView imageView = this.waitingImage;
        if (imageView != null) {
            imageView.clearAnimation();
        }
        ActionRequest actionRequest = this.nextAction;
        if (actionRequest != null) {
            StatisticsUtil.sendActionStatistic("ok", new StatParam(String.valueOf(actionRequest.getActionId())));
            MiddlewareProxy.executorAction(this.nextAction);
        }
    }

    @Override
    public void onRemove() {
        CapitalSyncManager.removeUpdateListener(this);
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
    public void parseRuntimeParam(EQParam eQParam) {
        if (eQParam != null && eQParam.getValueType() == 53) {
            Object value = eQParam.getValue();
            if (value instanceof Action2) {
                this.nextAction = (ActionRequest) value;
            }
            // The extra is read even when the value is not an action, so a parameter can change
            // needLoadData on its own.
            Object extraValue = eQParam.getExtraValue(KEY_ISNEEDLOADDATA);
            if (extraValue instanceof Boolean) {
                this.needLoadData = ((Boolean) extraValue).booleanValue();
            }
        }
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        Logger2.logDebug("ykfx_", "YKLoadDataPage notifyYKUpdateLoadDataFail");
        // Both failure kinds end in the same error view, from which refresh can retry.
        showErrorView();
    }

    @Override
    public void notifyYKUpdateDataFail() {
        Logger2.logDebug("ykfx_", "YKLoadDataPage notifyYKUpdateDataFail");
        showErrorView();
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        Logger2.logDebug("ykfx_", "YKLoadDataPage notifyYKUpdateDataSucc");
        // A successful update moves straight on to the pending action.
        gotoNextPage();
    }
}
