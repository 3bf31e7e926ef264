/*
 * Carries the monitor's start-up settings as a plain mutable bean. It holds on/off switches for
 * exception, leak, block, data, battery, security-mode, ANR and log output; the Android Context
 * and a PerformanceMonitorContext; a trigger PendingIntent with a class name; a
 * SecurityModeConfig; and two count limits. Setters store values without checks. All switches
 * default to false, the block limit to 10 and the ANR limit to 5.
 */
package com.evtanix.performancemonitor;

import android.app.PendingIntent;
import android.content.Context;

import com.evtanix.performancemonitor.securitymode.SecurityModeConfig;

/**
 * 入口参数类
 */
public class EntryParameter {

    /**
     * Stored as given, so whatever Context is passed in stays reachable for as long as this object
     * is.
     */
    private Context mContext;

    /**
     * 异常监控开关
     */
    private boolean mExceptionSwitch;

    /**
     * 内存泄露监控开关
     */
    private boolean mLeakSwitch;


    /**
     * 卡顿监控开关
     */
    private boolean mBlockSwitch;

    /**
     * 流量监控开关
     */
    private boolean mDataSwitch;

    /**
     * 电量监控开关
     */
    private boolean mBatterySwitch;

    /**
     * 安全模式，开关
     */
    private boolean mSecurityModeSwitch;

    /**
     * Stored as given, with no null check.
     */
    private PerformanceMonitorContext mpmContext;


    /**
     * Paired with mTriggerIntentClassName, but the two are set and read independently and nothing
     * keeps them consistent.
     */
    private PendingIntent mTriggerIntent;

    private String mTriggerIntentClassName;

    /**
     * 安全模式配置
     */
    private SecurityModeConfig mSecurityModeConfig;

    public boolean isExceptionSwitch() {
        return mExceptionSwitch;
    }

    public void setExceptionSwitch(boolean exceptionSwitch) {
        this.mExceptionSwitch = exceptionSwitch;
    }

    public boolean isLeakSwitch() {
        return mLeakSwitch;
    }

    public void setLeakSwitch(boolean leakSwitch) {
        this.mLeakSwitch = leakSwitch;
    }


    public boolean isBlockSwitch() {
        return mBlockSwitch;
    }

    public void setBlockSwitch(boolean blockSwitch) {
        this.mBlockSwitch = blockSwitch;
    }

    public boolean isDataSwitch() {
        return mDataSwitch;
    }

    public void setDataSwitch(boolean dataSwitch) {
        this.mDataSwitch = dataSwitch;
    }

    public boolean isBatterySwitch() {
        return mBatterySwitch;
    }

    public void setBatterySwitch(boolean batterySwitch) {
        this.mBatterySwitch = batterySwitch;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public PerformanceMonitorContext getMpmContext() {
        return mpmContext;
    }

    public void setMpmContext(PerformanceMonitorContext mpmContext) {
        this.mpmContext = mpmContext;
    }


    public void setTriggerIntent(PendingIntent triggerIntent) {
        this.mTriggerIntent = triggerIntent;
    }

    public PendingIntent getTriggerIntent() {
        return mTriggerIntent;
    }

    public void setTriggerIntentClassName(String triggerIntentClassName) {
        this.mTriggerIntentClassName = triggerIntentClassName;
    }

    public String getTriggerIntentClassName() {
        return mTriggerIntentClassName;
    }


    public boolean isSecurityModeSwitch() {
        return mSecurityModeSwitch;
    }

    public void setSecurityModeSwitch(boolean securityModeSwitch) {
        this.mSecurityModeSwitch = securityModeSwitch;
    }


    public SecurityModeConfig getSecurityModeConfig() {
        return mSecurityModeConfig;
    }

    public void setSecurityModeConfig(SecurityModeConfig securityModeConfig) {
        this.mSecurityModeConfig = securityModeConfig;
    }


    /**
     * Declared apart from the other switches, but it defaults to false like them.
     */
    private boolean mAnrSwitch;

    public boolean isAnrSwitch() {
        return mAnrSwitch;
    }

    public void setAnrSwitch(boolean anrSwitch) {
        this.mAnrSwitch = anrSwitch;
    }


    /**
     * Default used when setBlockLimitTimes is never called; zero or negative values are stored
     * unchanged.
     */
    private int mBlockLimitTimes = 10;

    /**
     * Same rule as mBlockLimitTimes, with a default of 5.
     */
    private int mAnrLimitTimes = 5;

    public void setBlockLimitTimes(int blockLimitTimes) {
        this.mBlockLimitTimes = blockLimitTimes;
    }

    public int getBlockLimitTimes() {
        return mBlockLimitTimes;
    }

    public void setAnrLimitTimes(int anrLimitTimes) {
        this.mAnrLimitTimes = anrLimitTimes;
    }

    public int getAnrLimitTimes() {
        return mAnrLimitTimes;
    }

    /**
     * 是否打印log
     */
    private boolean mLogSwitch;

    public void setLogSwitch(boolean logSwitch){
        this.mLogSwitch = logSwitch;
    }

    /**
     * Uses a get prefix, unlike the is-prefixed getters of the other switches.
     */
    public boolean getLogSwitch(){
        return mLogSwitch;
    }
}
