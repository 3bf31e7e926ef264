/*
 * Credit-account version of the notification settings page. Its only difference from the base page
 * is that every load, compare, save and delete goes through the RzrqApplyStockNoticeDataManager
 * instance.
 */
package com.evtanix.android.weituo.apply.notification;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ApplyStockNoticeDataManager;
import unnamed.RzrqApplyStockNoticeDataManager;

/**
 * 
 * 信用账户一键申购通知页面
 *
 */
public class RZRQStockApplyNotificationView extends CommonStockApplyNotificationView {

    public RZRQStockApplyNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQStockApplyNotificationView(Context context) {
        super(context);
    }

    @Override
    protected ApplyStockNoticeDataManager getApplyStockNoticeDataManager() {
        return RzrqApplyStockNoticeDataManager.getInstance();
    }
}
