package com.evtanix.android.component.fenshitab.danmaku.view;

import android.view.MotionEvent;

/**
 * Lets a danmaku view decide whether it consumes a touch before its parent does.
 */
public interface InterceptTouchEvent {
    /**
     * 是否拦截touch事件
     *
     * @param event motion事件
     * @return true表示拦截
     */
    boolean interceptTouchEvent(MotionEvent event);
}
