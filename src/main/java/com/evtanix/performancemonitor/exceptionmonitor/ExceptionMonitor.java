package com.evtanix.performancemonitor.exceptionmonitor;

import android.content.Context;
import android.os.Build;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.SubmitHistoryInfo;

import unnamed.NativeLibLoader;

/**
 * Exception monitor start
 */
public class ExceptionMonitor {
    /**
     * default android version
     */
    private static final int DEFAULT_VERSION = 5;

    /**
     * exceptions save path
     */
    private static final String DIR_PATH = CommonInfo.ROOT_PATH
            + "/performancemonitor/exception/";

    /**
     * load library with context param
     */
    static {
        // Loading failure is only logged; a later nativeRegisterHandler call then throws
        // UnsatisfiedLinkError, which start catches and logs.
        try {
            NativeLibLoader.load(PerformanceMonitor.getMContext(), "crash-handler");
        } catch (Exception e) {
            PMLog.i("EXCEPTION_MONITOR", "load libcrash-handler defeat!");
        }
    }

    /**
     * @param androidVersion major android version
     */
    public static native void nativeRegisterHandler(int androidVersion);

    /**
     * start monitor
     *
     * @param context Context
     */
    public static void start(Context context) {
        int androidVersion = DEFAULT_VERSION;
        try {
            // The release is read up to the first dot, so "10" gives 10 and "4.4" gives 4;
            // a non-numeric release falls back to 5.
            String version = Build.VERSION.RELEASE.split("\\.")[0];
            androidVersion = Integer.parseInt(version);
        } catch (Exception e) {
            androidVersion = DEFAULT_VERSION;
        }

        // register Native Exception handler
        try {
            nativeRegisterHandler(androidVersion);
        } catch (Exception | UnsatisfiedLinkError e) {
            PMLog.e("EXCEPTION_MONITOR", "register native crash handler defeat!");
        }

        //upload stack trace files
        SubmitHistoryInfo.submitStackTraces(context, DIR_PATH);

        // register Java Exception handler
        Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread
                .getDefaultUncaughtExceptionHandler();
        // This stops a second start from wrapping the handler twice, which would save each crash
        // twice.
        if (!(defaultExceptionHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(context,
                    defaultExceptionHandler));
            PMLog.i("EXCEPTION_MONITOR", "register java exception handler");
        }

    }

}
