/*
 * Keeps one lazily created monitor that, once started, routes every main-looper message log line
 * to the LooperMonitor held by BlockCanaryInternals. On stop it detaches that monitor and halts
 * both samplers. install must run first, and start and stop act only when the started flag
 * changes.
 */
package com.evtanix.performancemonitor.blockmonitor;

import android.content.Context;
import android.os.Looper;

import com.evtanix.performancemonitor.PerformanceMonitorContext;

/** Installs the block monitor: start hands the main looper's message logging to the LooperMonitor. */
public final class BlockCanary {
    private static BlockCanary sInstance;
    private boolean mMonitorStarted;

    private BlockCanary() {
        BlockCanaryInternals.getInstance();
    }

    /** The one BlockCanary, set up with the performance monitor's context on first call. */
    public static synchronized BlockCanary install(Context context) {
        // The performance monitor context is initialised from the application context only when
        // none was provided yet. It is handed to the internals before the constructor, so it is
        // already set when the constructor calls getInstance.
        if (sInstance == null) {
            PerformanceMonitorContext pmContext = PerformanceMonitorContext.getInstance();
            if (pmContext.provideContext() == null) {
                pmContext.init(context.getApplicationContext(), pmContext);
            }
            BlockCanaryInternals.setContext(pmContext);
            sInstance = new BlockCanary();
        }
        return sInstance;
    }

    public void start() {
        if (!mMonitorStarted) {
            mMonitorStarted = true;
            Looper.getMainLooper().setMessageLogging(BlockCanaryInternals.getMonitor());
        }
    }

    public void stop() {
        if (mMonitorStarted) {
            mMonitorStarted = false;
            Looper.getMainLooper().setMessageLogging(null);
            // Once the logging is removed, no closing line reaches the LooperMonitor, so the
            // samplers started for a message still being dispatched are stopped here instead.
            BlockCanaryInternals internals = BlockCanaryInternals.getInstance();
            internals.stackSampler.stop();
            internals.cpuSampler.stop();
        }
    }

    public boolean getmMonitorStarted() {
        return mMonitorStarted;
    }
}
