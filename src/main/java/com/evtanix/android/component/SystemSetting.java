/*
 * Hosts the system settings list as a full page. It themes its own background and the SystemConfig
 * child, gives the container a fixed title and no bottom bar, and takes over both the title-bar
 * back action and the hardware back key. Both back paths check config.getmFromwhere(): "0" leads
 * to gotoZone, and any other value to a BackAction. The theme listener and the title-bar back
 * listener are registered on foreground and removed on remove.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.evtanix.android.component.v14.setting.SystemConfig;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.Action2;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.UrlFormatter;

public class SystemSetting extends RelativeLayout implements ComponentContainerListener, ThemeChangeListener {
    /**
     * Found by id in onFinishInflate; notifyThemeChanged and both back handlers assume it was
     * found.
     */
    SystemConfig config;

    public SystemSetting(Context context) {
        super(context);
    }

    public SystemSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain system_config_list as a SystemConfig, or the changeBackground
        // call below fails.
        this.config = (SystemConfig) findViewById(R.id.system_config_list);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.systemsetting_background));
        this.config.changeBackground();
    }

    @Override
    public void notifyThemeChanged() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.systemsetting_background));
        this.config.changeBackground();
    }

    @Override
    public TitleStruct getTitleStruct() {
        return createTitleStruct();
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
        // Registered here and removed only in onComponentContainerRemove, so theme changes still
        // reach the page while it is in the background.
        ThemeManager.addThemeChangeListener(this);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            // Makes the same choice as the KEYCODE_BACK branch of onKeyDown, so the title-bar back
            // and the hardware back behave alike.
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(new TitleBar.BackActionListener() {
                @Override
                public void onBackAction() {
                    if (!"0".equals(SystemSetting.this.config.getmFromwhere())) {
                        MiddlewareProxy.executorAction(new BackAction(1));
                    } else {
                        SystemSetting.this.gotoZone();
                    }
                }
            });
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    public TitleStruct createTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getContext().getString(R.string.system_config_title));
        return titleStruct;
    }

    public void gotoZone() {
        // A user whose info is not temporary and whose session flag is off gets the user center
        // URL opened through an action request. Everyone else is sent to login and a "notlogin"
        // event is recorded.
        if (!MiddlewareProxy.isUserInfoTemp() && !HexinApplication.getInstance().getSessionFlag()) {
            String url = MiddlewareProxy.getUserCenterUrl(getContext());
            String formatUrl = UrlFormatter.format(url, "", "");
            Action2 action = new ActionRequest(1, 2793);
            EQGotoParam eQGotoParam = new EQGotoParam(19, formatUrl);
            action.setParam(eQGotoParam);
            MiddlewareProxy.executorAction(action);
        } else {
            MiddlewareProxy.gotoLoginActivity();
            StatisticsUtil.sendCbasEvent(1, "notlogin", null);
        }
        // Runs after either branch, one second later, on this view's message queue. The UI manager
        // is looked up again at that point and the message is skipped if it is gone.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                UiManager ui2 = MiddlewareProxy.getUiManager();
                if (ui2 != null) {
                    ui2.handleMessage(6629);
                }
            }
        }, 1000L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            // 4 is KeyEvent.KEYCODE_BACK, and it is always consumed with a true result.
            case 4:
                if (!"0".equals(this.config.getmFromwhere())) {
                    MiddlewareProxy.executorAction(new BackAction(1));
                    break;
                } else {
                    gotoZone();
                    break;
                }
            default:
                result = false;
                break;
        }
        // Only keys not handled above reach the superclass.
        return !result ? super.onKeyDown(keyCode, event) : result;
    }
}
