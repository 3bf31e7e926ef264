/*
 * Declares the operations a danmaku display surface offers: lifecycle calls with flags that mark
 * page-queue switches, opening and closing, binding a stock, clearing and resizing. It also adds
 * danmaku items in batches, one at a time as content, type and nick, or as welcome messages, and
 * likes a displayed item.
 */
package com.evtanix.android.component.fenshitab.danmaku.view;

import com.evtanix.android.component.fenshitab.danmaku.model.DanmakuItem;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.List;

import unnamed.DanmakuDisplayItem;

public interface IDanmakuCanvasView {

    /**
     * 类似生命周期
     */
    void onForeground(boolean switchOpen, boolean byPageQueueSwitch);

    void onBackground(boolean byPageQueueSwitch);

    void onRemove();

    /**
     * 关闭
     */
    void closeDanmakuView();

    /**
     * 打开
     */
    void openDanmakuView();

    void initStockInfo(EQBasicStockInfo stockInfo);

    void clearDanmakus();

    void resize(int width, int height);

    /**
     * 批量添加弹幕数据
     *
     * @param danmakuList 弹幕数据
     */
    void addDanmakuList(List<DanmakuItem> danmakuList);

    /**
     * @param content 文字内容
     * @param type    类型
     * @param nick    用户的nick
     */
    void addDanmuku(String content, int type, String nick);

    void addWelcomeDanmuku(String content, int type, String nick);

    void likeOneDanmaku(DanmakuDisplayItem item);
}
