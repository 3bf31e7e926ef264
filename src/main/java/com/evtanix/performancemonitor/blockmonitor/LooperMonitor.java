package com.evtanix.performancemonitor.blockmonitor;

import android.util.Printer;

/**
 * Watches the main looper's dispatches (installed as its message logging): a message whose
 * handling takes longer than the threshold is reported as a block. While a message is handled the
 * samplers run, so the block's stacks and CPU use are known.
 */
public class LooperMonitor implements Printer {
    private final BlockListener blockListener;
    private final long blockThresholdMillis;
    /**
     * x is never read: each call flips this flag, so the calls must alternate as the looper prints
     * start and finish.
     */
    private boolean dispatching;
    private long startTime;

    public interface BlockListener {
        void onBlockEvent(long realStartTime, long realTimeEnd);
    }

    public LooperMonitor(BlockListener blockListener, long blockThresholdMillis) {
        this.blockListener = blockListener;
        this.blockThresholdMillis = blockThresholdMillis;
    }

    /** The looper prints ">>>>> Dispatching to ..." before a message and "<<<<< Finished to ..." after it. */
    @Override
    public void println(String x) {
        if (!dispatching) {
            startTime = System.currentTimeMillis();
            dispatching = true;
            BlockCanaryInternals internals = BlockCanaryInternals.getInstance();
            internals.stackSampler.start();
            internals.cpuSampler.start();
        } else {
            long endTime = System.currentTimeMillis();
            dispatching = false;
            // Strictly greater: with a threshold of 1000 ms, a 1000 ms message is not reported,
            // but a 1001 ms one is.
            if (endTime - startTime > blockThresholdMillis) {
                // Reported before the samplers stop, so their samples for this message are still
                // there.
                blockListener.onBlockEvent(startTime, endTime);
            }
            BlockCanaryInternals internals = BlockCanaryInternals.getInstance();
            internals.stackSampler.stop();
            internals.cpuSampler.stop();
        }
    }
}
