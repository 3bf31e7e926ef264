package com.evtanix.performancemonitor;

import com.evtanix.performancemonitor.leakmonitor.LeakInfo;

/** Told when an object outlived its page. */
public interface LeakCatchListener {
    /**
     * Each reported leak comes as one LeakInfo; what to do with it is up to the implementation.
     */
    void catchLeak(LeakInfo info);
}
