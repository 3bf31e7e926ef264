/*
 * Declares adding a normal danmaku and a welcome danmaku for an article and portfolio.
 */
package com.evtanix.android.component.fenshitab.danmaku;

/**
 * 弹幕行为
 */
public interface IDanmakuAction {

    void addDanmaku(String articleId, int portfolioId, int count, String liked);

    void addWelcomeDanmaku(String articleId, int portfolioId, String count);
}
