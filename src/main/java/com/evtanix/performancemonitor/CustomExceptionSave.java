/*
 * Records a caller-supplied error text at most once a day per type. It checks the last save time
 * in SharedPreferences, builds an ExceptionInfo, hands it to InfoWriter and then stores the new
 * time. Without a Context from PerformanceMonitor, no time is read or stored, so every call saves.
 */
package com.evtanix.performancemonitor;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.performancemonitor.exceptionmonitor.ExceptionInfo;
import com.evtanix.performancemonitor.utils.MonitorUtil;

/**
 * 自定义日志保存类
 * 支持客户端自定义日志上传（自定义日志类型，最多一天保存一次同类型日志）
 */
public class CustomExceptionSave {
    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private static final long ONE_DAY_MILLIS = 86400000l;
    private final static String DEFAULT_EXCEPTION_TYPE = "CustomException";

    public static void saveCustomException(String exceptionType, String exceptionInfo) {
        saveCustomException(exceptionType, exceptionInfo, false);
    }

    /**
     * @param exceptionType 自定义异常类型
     * @param exceptionInfo 异常信息
     * @param flush 为true时在当前线程直接保存
     */
    public static void saveCustomException(String exceptionType, String exceptionInfo, boolean flush) {

        // Input that isStringEmpty rejects ends the call with nothing saved and no time recorded.
        if (MonitorUtil.isStringEmpty(exceptionType) || MonitorUtil.isStringEmpty(exceptionInfo)) {
            return;
        }

        if (!shouldSave(exceptionType)) {
            return;
        }
        ExceptionInfo info = new ExceptionInfo();

        // Encoding happens before the length cut, so the limit applies to the encoded text.
        exceptionInfo = MonitorUtil.urlEncodingPlus(exceptionInfo);
        info.setExceptionStack(MonitorUtil.sunStringByLimit(new StringBuffer(exceptionInfo)));
        info.setExceptionQualifier(MonitorUtil.getQualifier());
        info.setCbasInfo(PerformanceMonitor.getPMContext().provideCBASInfo());
        info.setExceptionTime(MonitorUtil.getTimeString());
        //拼接为 exceptionType+CustomException
        info.setExceptionType(exceptionType+DEFAULT_EXCEPTION_TYPE);

        info.setNetworkType(PerformanceMonitor.getPMContext().provideNetworkType());
        // With flush true the write runs on the caller's thread; otherwise InfoWriter starts a
        // thread and this method returns at once.
        if (flush) {
            InfoWriter.save(info);
        } else {
            InfoWriter.saveInfo(info);
        }
        // Keyed by the raw type, not the suffixed one. The time is stored whether or not the
        // background write later succeeds.
        setLastSaveTime(exceptionType);
    }

    /**
     * 判断是否需要保存该类型的异常信息
     *
     * @param exceptionType
     * @return
     */
    private static boolean shouldSave(String exceptionType) {
        long lastSaveTime = getLastSaveTime(exceptionType);
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strictly greater. A type saved at time T is refused at T+86400000 and
        // accepted from T+86400001. A type never saved reads 0 and passes.
        return currentTimeMillis - lastSaveTime > ONE_DAY_MILLIS;
    }


    private static long getLastSaveTime(String exceptionType) {
        long lastTime = 0;
        Context context = PerformanceMonitor.getMContext();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(Configuration.UPLOAD_SP_FILE,
                    Context.MODE_PRIVATE);
            lastTime = sp.getLong(exceptionType, 0);
        }
        return lastTime;

    }

    private static void setLastSaveTime(String exceptionType) {
        Context context = PerformanceMonitor.getMContext();
        if (context != null) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sp = context.getSharedPreferences(Configuration.UPLOAD_SP_FILE,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(exceptionType, currentTimeMillis);
            editor.apply();
        }
    }
}
