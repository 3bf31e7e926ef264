/*
 * Callback that hands four quote strings to a listener such as the bar.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

public interface DanmakuHQDataUpdater {
    void onDataUpdate(String price, String zf, String ztPrice, String dtPrice);
}
