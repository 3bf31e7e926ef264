/*
 * Shows or hides this right-side container based on login state, a permission check and the
 * stock's free-access status. The decision is re-evaluated after inflate, on parameter updates,
 * after data refreshes and on session id changes. The container registers as a user-change
 * listener when inflated and unregisters in onViewRemoved, so each inflate must be paired with a
 * removal.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.Logger2;
import unnamed.MarketUtils;
import unnamed.UiThreadHelper;
import unnamed.UserChangeListener;
import unnamed.UserInfoManager;

/**
 * 美股右侧容器，按登录状态与权限控制显隐
 */
public class UsStockRightContainer extends USPriceHGTRight implements UserChangeListener {
    public UsStockRightContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsStockRightContainer(Context context) {
        super(context);
    }

    /**
     * A static flag shared by every instance. While it is false, adjustLayout always makes the
     * container visible.
     */
    public static boolean mIsHideRight = true; //简易登陆页面是否隐藏右侧容器

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        adjustLayout();
    }

    private void initViews() {
        UserInfoManager.INSTANCE.addUserChangeListener(this);
    }


    /**
     * Hides only when three things hold: the user is temporary or lacks permission 24,
     * mIsHideRight is set, and the stock is not free-access. Every other case shows the container.
     * Visibility is written only when it differs.
     */
    private void adjustLayout() {
        //简易登录 || 无权限
        boolean isHide = (MiddlewareProxy.isUserInfoTemp() || !HexinUtils.hasPermission(24));
        //用于简易登录界面控制控件隐藏
        if (isHide && mIsHideRight && !MarketUtils.isFreeAccessStock(stockInfo)) {
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            }
        } else {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onParamUpdated(EQParam param) {
        adjustLayout();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        adjustLayout();
    }

    @Override
    protected void onViewRemoved() {
        super.onViewRemoved();
        applyTheme();
    }

    private void applyTheme() {
        // Only unregisters the user-change listener added in initViews.
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
        Logger2.debug("UsStockRightContainer", "onSidChanged");
        // The callback may arrive on any thread, so the visibility change is posted to the UI
        // thread.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adjustLayout();
            }
        });
    }

    @Override
    public void onNameChanged(String oldName, String newName) {

    }
}
