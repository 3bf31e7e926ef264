/*
 * Declares a danmaku presenter's calls: binding a stock, foreground and background transitions in
 * plain, page-queue-switch and page-queue forms, removal, and onActivity.
 */
package com.evtanix.android.component.fenshitab.danmaku.view;

import com.evtanix.app.event.struct.EQBasicStockInfo;

public interface IDanmakuPresent {
    void initStock(EQBasicStockInfo stockInfo);

    void onForeground();

    void onBackground();

    void onForegroundByPageQueueSwitch();

    void onBackgroundByPageQueueSwitch();

    void onPageQueueForeground();

    void onPageQueueBackground();

    void onRemove();

    void onActivity();
}
