package com.evtanix.performancemonitor;

/** A record the monitor writes to a file and sends: its type, file and text. */
public interface MonitorInfo {
    /**
     * A code for each kind of record, written into its text; blocks use 3.
     */
    int getMonitorType();

    String getFilename();

    String getFilepath();

    String flushString();
}
