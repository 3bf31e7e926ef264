package com.evtanix.performancemonitor;

/** Told when the app stopped answering (an ANR), with the main thread's stack. */
public interface AnrCatchListener {
    /**
     * Called on the AnrMonitor watchdog thread, since the main thread is the one not answering.
     */
    void catchAnr(String stack);
}
