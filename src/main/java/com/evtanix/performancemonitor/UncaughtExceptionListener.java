package com.evtanix.performancemonitor;

/** Told of an uncaught exception before the app dies. */
public interface UncaughtExceptionListener {
    /**
     * thread is the one that threw; ex is what it did not catch.
     */
    void uncaughtException(Thread thread, Throwable ex);
}
