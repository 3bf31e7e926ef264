/*
 * Three atomic counters record sends started, sends finished and replies received, and each
 * increment is skipped once stop() has run. No method clears the stopped flag, so stopping is
 * one-way. The three public Holder fields refer to the same Holder, so every route returns the one
 * shared monitor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the quote session's packets: sends started and finished, replies received. Reached as
 * TrafficMonitor.Instance.get(), TrafficMonitor.instance.get() or Companion.getInstance().
 */
public class TrafficMonitor {
    public static final Holder Instance = new Holder();
    public static final Holder instance = Instance;
    public static final Holder Companion = Instance;

    public static final class Holder {
        private final TrafficMonitor monitor = new TrafficMonitor();

        public TrafficMonitor get() {
            return monitor;
        }

        public TrafficMonitor getInstance() {
            return monitor;
        }
    }

    private final AtomicInteger sendStarted = new AtomicInteger();
    private final AtomicInteger sendEnded = new AtomicInteger();
    private final AtomicInteger received = new AtomicInteger();
    private volatile boolean stopped;
    private StatsFormatter formatter;

    public void onSendStart(int packageId) {
        if (!stopped) {
            sendStarted.incrementAndGet();
        }
    }

    public void onSendEnd(int packageId) {
        if (!stopped) {
            sendEnded.incrementAndGet();
        }
    }

    public void onReceive(int instanceId, int pageId) {
        if (!stopped) {
            received.incrementAndGet();
        }
    }

    /**
     * Counts finished sends only, so a send that has started but not ended is not included.
     */
    public int getSentCount() {
        return sendEnded.get();
    }

    public int getReceivedCount() {
        return received.get();
    }

    public void stop() {
        stopped = true;
    }

    public StatsFormatter getFormatter() {
        return formatter;
    }

    public void setFormatter(StatsFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Built from the finished-send and reply counts: 5 finished sends and 3 replies give
     * "traffic_5_3". After stop() the key keeps its last values.
     */
    public String getStatsKey() {
        return "traffic_" + sendEnded.get() + "_" + received.get();
    }
}
