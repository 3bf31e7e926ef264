/*
 * Configures and launches the monitoring subsystems from one EntryParameter, and holds the
 * process-wide state they read back: the application context, the PerformanceMonitorContext, the
 * trigger PendingIntent and its class name, and the registered listeners. start must run first;
 * until then getMContext and getTriggerIntent return null and the trigger class name is empty.
 * Each subsystem starts only when its switch in the parameter is set. Block and ANR limits are
 * pushed into their monitors before those monitors start.
 */
package com.evtanix.performancemonitor;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.evtanix.performancemonitor.anr.AnrMonitor;
import com.evtanix.performancemonitor.blockmonitor.BlockMonitor;
import com.evtanix.performancemonitor.exceptionmonitor.ExceptionMonitor;
import com.evtanix.performancemonitor.leakmonitor.LeakMonitor;
import com.evtanix.performancemonitor.securitymode.SecurityMonitor;

import java.util.ArrayList;
import java.util.List;

public class PerformanceMonitor {

    /**
     * Set by start, or created on first use by getPMContext when start has not supplied one.
     */
    public static PerformanceMonitorContext pmcontext = null;
    private static Context mcontext = null;

    private static PendingIntent triggerIntent = null;

    private static String triggerIntentClassName = "";

    /**
     * Duplicates are kept out by addUncaughtExceptionListener, which checks with equals.
     */
    private static List<UncaughtExceptionListener> uncaughtExceptionListenerList =
            new ArrayList<UncaughtExceptionListener>();

    private static LeakCatchListener sLeakCatchListener = null;
    private static BlockCatchListener sBlockCatchListener = null;

    private static AnrCatchListener sAnrCatchListener = null;

    public static void start(EntryParameter ep) {
        // A missing parameter, context or monitor context makes start return silently with nothing
        // configured.
        if (ep == null || ep.getContext() == null || ep.getMpmContext() == null)
            return;

        pmcontext = ep.getMpmContext();

        mcontext = ep.getContext();

        // The same object is both receiver and argument, so it becomes PerformanceMonitorContext's
        // static instance and its provide methods fill CommonInfo.
        pmcontext.init(mcontext, ep.getMpmContext());

        triggerIntent = ep.getTriggerIntent();

        triggerIntentClassName = ep.getTriggerIntentClassName();

        boolean exception = ep.isExceptionSwitch();

        boolean leakoption = ep.isLeakSwitch();

        boolean blockoption = ep.isBlockSwitch();

        boolean securitymodoption = ep.isSecurityModeSwitch();

        boolean anrOption = ep.isAnrSwitch();

        boolean logOption = ep.getLogSwitch();

        // The log switch can only be turned on here; false leaves PMLog's current setting
        // untouched.
        if (logOption) {
            PMLog.setLogSwitch(logOption);
        }

        if (securitymodoption) {
            SecurityMonitor.build(mcontext, ep.getSecurityModeConfig());
        }

        if (exception) {
            ExceptionMonitor.start(mcontext);
        }

        if (leakoption){
            // The cast requires the supplied context to be an Application; any other Context
            // throws ClassCastException when the leak switch is on.
            LeakMonitor.start((Application)mcontext);
        }

        if (blockoption){
            // The limit is set before start so the running monitor sees it; the ANR branch below
            // follows the same order.
            BlockMonitor.setBlockLimitTimes(ep.getBlockLimitTimes());
            BlockMonitor.start(mcontext);
        }

        if (anrOption){
            AnrMonitor.setLimitTimes(ep.getAnrLimitTimes());
            AnrMonitor.start(mcontext);
        }

    }



    public static void addUncaughtExceptionListener(UncaughtExceptionListener uncaughtExceptionListener) {
        if (!uncaughtExceptionListenerList.contains(uncaughtExceptionListener)) {
            uncaughtExceptionListenerList.add(uncaughtExceptionListener);
        }
    }


    public static void startSecurity() {
        SecurityMonitor.start();
    }

    public static void removeUncaughtExceptionListener(UncaughtExceptionListener uncaughtExceptionListener) {
        uncaughtExceptionListenerList.remove(uncaughtExceptionListener);
    }

    /**
     * Double-checked lazy creation; a context made here has not been through init, so it carries
     * no application context.
     */
    public static PerformanceMonitorContext getPMContext() {
        if (pmcontext == null) {
            synchronized (PerformanceMonitor.class) {
                if(pmcontext == null) {
                    pmcontext = new PerformanceMonitorContext();
                }
            }
        }
        return pmcontext;
    }

    public static Context getMContext() {
        return mcontext;
    }


    public static PendingIntent getTriggerIntent() {
        return triggerIntent;
    }

    public static String getTriggerIntentClassName() {
        return triggerIntentClassName;
    }

    public static LeakCatchListener getLeakCatchListener() {
        return sLeakCatchListener;
    }

    public static void setLeakCatchListener(LeakCatchListener sLeakCatchListener) {
        PerformanceMonitor.sLeakCatchListener = sLeakCatchListener;
    }

    public static BlockCatchListener getBlockCatchListener() {
        return sBlockCatchListener;
    }

    public static void setBlockCatchListener(BlockCatchListener sBlockCatchListener) {
        PerformanceMonitor.sBlockCatchListener = sBlockCatchListener;
    }

    public static List<UncaughtExceptionListener> getUncaughtExceptionListenerList() {
        return uncaughtExceptionListenerList;
    }

    /**
     * Replaces the list outright, so later add and remove calls act on the caller's list.
     */
    public static void setUncaughtExceptionListenerList(List<UncaughtExceptionListener> uncaughtExceptionListenerList) {
        PerformanceMonitor.uncaughtExceptionListenerList = uncaughtExceptionListenerList;
    }

    public static void setAnrCatchListener(AnrCatchListener listener){
        PerformanceMonitor.sAnrCatchListener = listener;
    }

    public static AnrCatchListener getAnrCatchListener(){
        return PerformanceMonitor.sAnrCatchListener;
    }



}
