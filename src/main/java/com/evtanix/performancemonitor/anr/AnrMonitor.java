package com.evtanix.performancemonitor.anr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.performancemonitor.AnrCatchListener;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.PerformanceUtil;
import com.evtanix.performancemonitor.utils.SPUtils;

/**
 * ANR monitor entrance, started by PerformanceMonitor like BlockMonitor: at most limitTimes ANRs a day
 * are reported (counted in the "performance_config" preferences). A watchdog thread posts a tick to the
 * main thread; when the tick has not run after TIMEOUT_MS, the main thread's stack is given to
 * PerformanceMonitor's AnrCatchListener. How the original detected ANRs (watchdog or trace file) is not
 * known; the watchdog is the plainest way that yields the stack the listener takes.
 */
public class AnrMonitor {
    private static final String TAG = "ANR_MONITOR";
    private static final String SP_NAME = "performance_config";
    private static final String KEY_TIMES = "anr_limit";
    private static final String KEY_DATE = "anr_last_date";
    /** The main thread is taken as not answering after this long. */
    private static final long TIMEOUT_MS = 5000;

    /**
     * With 10, the eleventh report of a day stops the watchdog, and start refuses until the date
     * changes.
     */
    public static int limitTimes = 10;
    private static Context sContext;
    private static volatile Thread sWatchdog;

    public static void setLimitTimes(int times) {
        limitTimes = times;
    }

    /** Starts the watchdog unless today's count is over the limit or it already runs. */
    public static synchronized void start(Context context) {
        if (context == null || sWatchdog != null) {
            return;
        }
        // Only the application context is kept in this static field, so no activity is held past
        // its life.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // todayTimes also resets the stored count when the stored date is not today.
        if (todayTimes() > limitTimes) {
            PMLog.e(TAG, "AnrMonitor start error because limit time over");
            return;
        }
        Thread t = new Thread(new Watchdog(), "AnrMonitor");
        t.setDaemon(true);
        // Set before start so the loop's sWatchdog check already holds when run begins.
        sWatchdog = t;
        t.start();
        PMLog.i(TAG, "AnrMonitor start");
    }

    public static synchronized void stop() {
        Thread t = sWatchdog;
        // Clearing it ends the loop at its next check; the interrupt wakes a thread asleep in
        // sleep.
        sWatchdog = null;
        if (t != null) {
            t.interrupt();
        }
        PMLog.i(TAG, "AnrMonitor stop");
    }

    public static boolean getAnrMonitorStatus() {
        return sWatchdog != null;
    }

    /** Today's reported count; a new day resets it. */
    private static int todayTimes() {
        String today = PerformanceUtil.getTodayDate();
        String last = SPUtils.getStringSPValue(sContext, SP_NAME, KEY_DATE);
        // A null stored date, as on the first run, counts as a new day.
        if (!TextUtils.equals(last, today)) {
            SPUtils.saveIntSPValue(sContext, SP_NAME, KEY_TIMES, 0);
            SPUtils.saveStringSPValue(sContext, SP_NAME, KEY_DATE, today);
            return 0;
        }
        return SPUtils.getIntSPValue(sContext, SP_NAME, KEY_TIMES, 0);
    }

    private static void report(String stack) {
        int times = todayTimes() + 1;
        SPUtils.saveIntSPValue(sContext, SP_NAME, KEY_TIMES, times);
        PMLog.e(TAG, "ANR caught:\n" + stack);
        AnrCatchListener listener = PerformanceMonitor.getAnrCatchListener();
        if (listener != null) {
            listener.catchAnr(stack);
        }
        if (times > limitTimes) {
            // Called on the watchdog thread itself: clearing sWatchdog makes its loop end after
            // this report.
            stop();
        }
    }

    private static String mainStack() {
        StringBuilder sb = new StringBuilder();
        Thread main = Looper.getMainLooper().getThread();
        sb.append(main.getName()).append('\n');
        for (StackTraceElement e : main.getStackTrace()) {
            sb.append("\tat ").append(e.toString()).append('\n');
        }
        return sb.toString();
    }

    private static final class Watchdog implements Runnable {
        /**
         * Written on the main thread and read on the watchdog thread, hence volatile.
         */
        private volatile long tick;
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            while (sWatchdog == Thread.currentThread()) {
                // A new value each round, so a tick that arrives late from an earlier round never
                // matches.
                final long sent = tick + 1;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        tick = sent;
                    }
                });
                try {
                    Thread.sleep(TIMEOUT_MS);
                } catch (InterruptedException e) {
                    return;
                }
                // Checking sWatchdog again keeps a stop made during the sleep from being reported.
                if (tick != sent && sWatchdog == Thread.currentThread()) {
                    report(mainStack());
                    // Wait for the main thread to answer before watching again, so one ANR is reported once.
                    while (tick != sent && sWatchdog == Thread.currentThread()) {
                        try {
                            Thread.sleep(TIMEOUT_MS);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }
    }
}
