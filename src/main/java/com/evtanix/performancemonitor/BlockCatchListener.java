package com.evtanix.performancemonitor;

import com.evtanix.performancemonitor.blockmonitor.BlockInfo;

/** Told when the main thread blocked past the threshold. */
public interface BlockCatchListener {
    /**
     * The info's flushString gives the full record: times, memory, CPU rate and stacks.
     */
    void catchBlock(BlockInfo info);
}
