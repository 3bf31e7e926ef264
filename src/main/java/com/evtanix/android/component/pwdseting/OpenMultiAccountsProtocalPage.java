/*
 * Shows the multi-account opening introduction, and its open button records a click and jumps to
 * page 2938 with the runtime parameter kept by parseRuntimeParam. While in the foreground, the
 * page registers itself as the current container's back listener and reapplies its theme, and it
 * unregisters when it goes to the background. A title-bar back records a click and issues a back
 * action. The Back key only records the click before the default handling.
 */
package com.evtanix.android.component.pwdseting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.StatisticsUtil;

/**
 * 一人多户开通协议界面
 */
public class OpenMultiAccountsProtocalPage extends LinearLayout implements TitleBar.BackActionListener, PageLifecycle {
    /**
     * Kept only when its value type is 25; it stays null until then and is passed as is to page
     * 2938.
     */
    private EQParam param;
    private Button openButton;
    private TextView titleText;
    private TextView tipsText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView bottomIcon;

    public OpenMultiAccountsProtocalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenMultiAccountsProtocalPage(Context context) {
        super(context);
    }

    @Override
    public void onPageFinishInflate() {
        // Views are looked up only once this lifecycle callback signals that inflation has
        // finished.
        initViews();
    }

    private void initViews() {
        openButton = (Button) findViewById(R.id.open_multiaccount_btn);
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent("kaiqi");
                ActionRequest gotoAction = new ActionRequest(1, 2938);
                // param may still be null if no value-type 25 parameter has arrived.
                gotoAction.setParam(param);
                MiddlewareProxy.executorAction(gotoAction);
            }
        });

        titleText = (TextView) findViewById(R.id.open_multiple_title);
        tipsText = (TextView) findViewById(R.id.open_multiple_tips);
        leftIcon = (ImageView) findViewById(R.id.open_multiple_icon_left);
        rightIcon = (ImageView) findViewById(R.id.open_multiple_icon_right);
        bottomIcon = (ImageView) findViewById(R.id.open_multiple_icon_bottom);
    }

    /**
     * Always returns 0 and does nothing with the string.
     */
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Both lookups are null-checked, so nothing is unregistered when there is no UI manager or
        // page container.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPageContainer() != null) {
            MiddlewareProxy.getUiManager().getCurrentPageContainer().removeOnBackActionOnTopListener();
        }
    }

    /**
     * Called on every foreground, so a theme change made while the page was away is applied when
     * it returns.
     */
    public void initTheme() {
        Context context = getContext();
        int bg = ThemeManager.getColor(context, R.color.global_bg);
        int textColor = ThemeManager.getColor(context, R.color.text_light_color);

        setBackgroundColor(bg);
        openButton.setBackgroundResource(ThemeManager
                .getDrawableRes(context, R.drawable.jiaoyi_login_btn_bg));

        titleText.setTextColor(textColor);
        tipsText.setTextColor(textColor);
        leftIcon.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.weituo_openmulti_intreduce_image_left));
        rightIcon.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.weituo_openmulti_intreduce_image_right));
        bottomIcon.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.weituo_openmulti_intreduce_image_bottom));
    }

    @Override
    public void onForeground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPageContainer() != null) {
            // Registers this page as the container's back listener; onBackground undoes this.
            MiddlewareProxy.getUiManager().getCurrentPageContainer().setOnBackActionOnTopListener(this);
        }
        initTheme();
    }

    @Override
    public void onRemove() {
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
    public void parseRuntimeParam(EQParam param) {
        // Other value types and null leave the earlier parameter in place.
        if (param != null && param.getValueType() == 25) {
            this.param = param;
        }
    }

    @Override
    public void onBackAction() {
        // Records the back click, then issues the back action.
        StatisticsUtil.sendClickEvent("fanhui");
        MiddlewareProxy.executorAction(new BackAction(1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the click; the superclass still handles the key, so no back action is
        // issued here.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            StatisticsUtil.sendClickEvent("fanhui");
        }

        return super.onKeyDown(keyCode, event);
    }
}
