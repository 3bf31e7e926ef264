/*
 * Hosts the system-settings page. It finds the child sections after inflation, passes theme
 * repaints on to them and reacts to the page lifecycle. Each time the page returns to the
 * foreground, it refreshes two function sections and shows the account-deletion entry only when
 * the current user info is not temporary, moving the bottom margin between that entry and the list
 * section to match. parseRuntimeParam records where the page was opened from, which getmFromwhere
 * returns, and tapping the account-deletion entry hands off to a web page.
 */
package com.evtanix.android.component.v14.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.UrlUtils;
import unnamed.ResourceManager;

/**
 * 系统设置的配置
 */
public class SystemConfig extends LinearLayout implements View.OnClickListener, PageLifecycle {

    public static final String USER_CENTER = "0";
    public static final String FROM_UNKNOWN = "-1"; //不确定

    private SwitchSetting switchSetting;
    private FunctionSetting functionSetting;
    private FunctionSetting functionSetting1;
    private ProperitySetting properitySetting;
    private ProperitySetting listSetting;
    private ForwardSettingItem accountDeleteItem; // 账户注销

    /**
     * Holds the source passed in through parseRuntimeParam and stays FROM_UNKNOWN until a
     * non-empty value arrives.
     */
    private String fromWhere = FROM_UNKNOWN;

    public SystemConfig(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        switchSetting = (SwitchSetting) findViewById(R.id.switchsetting);
        functionSetting = (FunctionSetting) findViewById(R.id.functionSetting);
        functionSetting1 = (FunctionSetting) findViewById(R.id.functionSetting1);
        properitySetting = (ProperitySetting) findViewById(R.id.properitySetting);
        listSetting = (ProperitySetting) findViewById(R.id.list_setting);
        accountDeleteItem = (ForwardSettingItem) findViewById(R.id.account_delete);
        accountDeleteItem.setOnClickListener(this);
        accountDeleteItem.hideDivide();
    }

    /**
     * Repaints the switch, function and property sections in turn; each child reads its own themed
     * colors.
     */
    public void changeBackground() {
        switchSetting.changeBackground();
        functionSetting.changeBackground();
        functionSetting1.changeBackground();
        properitySetting.changeBackground();
        listSetting.changeBackground();
    }

    /**
     * onPageFinishInflate, onBackground, onRemove, onActivity, lock and unlock all have empty
     * bodies here; only onForeground and parseRuntimeParam do work.
     */
    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        functionSetting.onPermissionResult();
        functionSetting1.refreshColorBlindnessItem();

        // With temporary user info the deletion entry is hidden and listSetting takes the
        // setting_bottom_margin spacing itself; with a real account the entry is shown below it
        // and the margin goes back to 0.
        if (MiddlewareProxy.isUserInfoTemp()) {
            //没账户
            accountDeleteItem.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) listSetting.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.setting_bottom_margin);
            listSetting.setLayoutParams(layoutParams);
        } else {
            //有账户
            accountDeleteItem.setVisibility(VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) listSetting.getLayoutParams();
            layoutParams.bottomMargin = 0;
            listSetting.setLayoutParams(layoutParams);
        }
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
    public void parseRuntimeParam(EQParam p) {
        // Only a parameter of value type 63 is read; it is cast to EQGotoParam and its value is
        // taken as a String, and an empty value leaves fromWhere unchanged.
        if (p != null && p.getValueType() == 63) {
            EQGotoParam gp = (EQGotoParam) p;
            String tel = (String) gp.getValue();
            if (!TextUtils.isEmpty(tel)) {
                fromWhere = tel;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_delete: // 账户注销
                showDeleteAccountDialog();
                break;
        }
    }

    public String getmFromwhere() {
        return fromWhere;
    }

    /**
     * 账户注销
     */
    private void showDeleteAccountDialog() {
        // Opens a web page whose address string comes from ResourceManager and whose title comes
        // from this view's resources; the remaining arguments are fixed values.
        UrlUtils.gotoWebPage(ResourceManager.getInstance().getString(R.string.moni_app_account_logout),getResources().getString(R.string.thslogin_user_delete_account), 2804, false);
    }
}
