/*
 * Constants: the foreground request delay in milliseconds and the default welcome text.
 */
package com.evtanix.android.component.fenshitab.danmaku.view;

public final class DanmakuPresentKt {
   public static final long REQ_DELAY_ONFOREGROUND = 300L;
   public static final String WELCOME = "欢迎使用弹幕！文明用语，和气生财！";
}
