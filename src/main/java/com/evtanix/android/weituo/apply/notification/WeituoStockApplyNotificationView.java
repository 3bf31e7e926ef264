/*
 * Regular-account version of the notification settings page. Its only difference from the base
 * page is that every load, compare, save and delete goes through the
 * WeituoApplyStockNoticeDataManager instance.
 */
package com.evtanix.android.weituo.apply.notification;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ApplyStockNoticeDataManager;
import unnamed.WeituoApplyStockNoticeDataManager;

/**
 * 
 * 一般打新通知页面
 *
 */
public class WeituoStockApplyNotificationView extends CommonStockApplyNotificationView {

    public WeituoStockApplyNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoStockApplyNotificationView(Context context) {
        super(context);
    }

    @Override
    protected ApplyStockNoticeDataManager getApplyStockNoticeDataManager() {
        return WeituoApplyStockNoticeDataManager.getInstance();
    }
}
