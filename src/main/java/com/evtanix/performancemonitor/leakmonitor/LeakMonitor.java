/*
 * The static entry point for leak monitoring. start stores the application, obtains the
 * LeakWatcher singleton, raises the running flag, registers the activity lifecycle callbacks, and
 * submits the saved leak log once it grows beyond 10 KB. LeakWatcher reads the flag through
 * getLeakStatus to decide whether to accept new objects and whether to keep polling. stop lowers
 * the flag and cancels the pending check.
 */
package com.evtanix.performancemonitor.leakmonitor;

import android.app.Application;
import android.content.Context;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.SubmitHistoryInfo;

import java.io.File;

public class LeakMonitor {

    private static LeakWatcher refWatcher;

    private static Application application;
    /**
     * 内存监控启动标识
     */
    private static boolean IS_LEAKMONITOR_START = false;
    /**
     * 内存监控文件保存路径
     */
    private static final String DIR_PATH=CommonInfo.ROOT_PATH+"/performancemonitor/leak/";
    public static void start(Application application) {
        LeakMonitor.application = application;
        refWatcher=LeakWatcher.getInstance();
        // The flag is set before the callbacks are registered, because LeakWatcher.watch ignores
        // objects while the flag is false.
        IS_LEAKMONITOR_START = true;
        ActivityWatch.startWatchActivty(application);
        // The threshold is 10*1024 = 10240 bytes, checked on CommonInfo.ROOT_PATH +
        // "/performancemonitor/leak/all_leak.log".
        giveSubmitIfLogLarge();
    }

    public static void stop() {
        IS_LEAKMONITOR_START = false;
        refWatcher.quit();
    }

    public static Context getContext() {
        return application;
    }

    /**
     * This creates the watcher lazily, so callers can obtain it even when start has not been
     * called.
     */
    public static LeakWatcher getRefWatcher() {
        if (refWatcher == null) {
            synchronized (LeakWatcher.class) {
                if (refWatcher == null) {
                    refWatcher=LeakWatcher.getInstance();
                }
            }
        }
        return refWatcher;
    }

    public static boolean getLeakStatus() {
        return IS_LEAKMONITOR_START;
    }

    private static void giveSubmitIfLogLarge(){
        File file=new File(DIR_PATH+LeakInfo.FILE_NAME);
        if (file.exists()&&file.isFile()) {
            long length=file.length();
            if (length>10*1024){
                //超过10kb就提交
                SubmitHistoryInfo.submitStackTraces(application,DIR_PATH);
            }
        }
    }

}
