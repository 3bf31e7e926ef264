/*
 * Keeps the danmaku switch states in one process-wide Observable singleton, backed by static
 * fields read from SharedPrefsHelper when the class loads. The plain setters change memory only.
 * notifySwitch is the single path that both saves the market and single-stock switches and tells
 * observers, and configDanmakuSetting goes through it.
 */
package com.evtanix.android.component.fenshitab.danmaku.model;

import java.util.Observable;

import unnamed.SharedPrefsHelper;

/**
 * 弹幕开关状态统一管理
 */

public final class DanmakuSwitchObservable extends Observable {

    public static final DanmakuSwitchObservable INSTANCE = new DanmakuSwitchObservable();

    /**
     * The two switch pairs live in separate stores: notifySwitch writes this pair back, while the
     * user pair below is only read here.
     */
    private static boolean mDpSwitch = SharedPrefsHelper.getBoolean("_sp_hexin_hangqing", "sp_key_danmaku_dp_switch", false);
    private static boolean mGGSwitch = SharedPrefsHelper.getBoolean("_sp_hexin_hangqing", "sp_key_danmaku_gg_switch", false);

    private static boolean mDpSwitchByUser = SharedPrefsHelper.getBoolean("sp_name_danmaku", "sp_key_danmaku_dp", true);
    private static boolean mGgSwitchByUser = SharedPrefsHelper.getBoolean("sp_name_danmaku", "sp_key_danmaku_gg", false);

    /**
     * 获取大盘弹幕开关状态
     *
     */
    public final boolean getMDpSwitch() {
        return mDpSwitch;
    }

    /**
     * 设置大盘弹幕开关状态
     *
     */
    public final void setMDpSwitch(boolean b) {
        // Changes memory only: nothing is saved and observers are not told.
        mDpSwitch = b;
    }

    /**
     * 获取个股弹幕开关状态
     *
     */
    public final boolean getMGGSwitch() {
        return mGGSwitch;
    }

    /**
     * 设置个股弹幕开关状态
     *
     */
    public final void setMGGSwitch(boolean b) {
        mGGSwitch = b;
    }

    public final boolean getMDpSwitchByUser() {
        return mDpSwitchByUser;
    }

    public final void setMDpSwitchByUser(boolean b) {
        mDpSwitchByUser = b;
    }

    public final boolean getMGgSwitchByUser() {
        return mGgSwitchByUser;
    }

    public final void setMGgSwitchByUser(boolean b) {
        mGgSwitchByUser = b;
    }

    /** Turns the market-wide and the single-stock danmaku on or off together (a web page's switch), saved and told. */
    public final void configDanmakuSetting(boolean on) {
        notifySwitch(on, on);
    }

    /**
     *  通知弹幕状态的改变
     *
     */
    public final void notifySwitch(boolean dpSwitch, boolean ggSwitch) {
        mDpSwitch = dpSwitch;
        mGGSwitch = ggSwitch;

        SharedPrefsHelper.putBoolean("_sp_hexin_hangqing", "sp_key_danmaku_dp_switch", mDpSwitch);
        SharedPrefsHelper.putBoolean("_sp_hexin_hangqing", "sp_key_danmaku_gg_switch", mGGSwitch);

        // Observable.notifyObservers does nothing unless setChanged comes first. Observers receive
        // null, so they must read the getters to learn the new values.
        setChanged();
        notifyObservers(null);
    }

    private DanmakuSwitchObservable() {
    }
}
