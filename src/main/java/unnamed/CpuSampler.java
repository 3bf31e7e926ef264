package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Samples the device's CPU use from /proc/stat every interval while started, keeping the last 10
 * samples by time, so the CPU use during a block can be read afterwards.
 */
public class CpuSampler {
    private static final int MAX_ENTRIES = 10;
    private final long interval;
    /**
     * Kept in insertion order by sample time, so the first key is the oldest and is dropped first.
     */
    private final LinkedHashMap<Long, String> rates = new LinkedHashMap<>();
    private Handler handler;
    private boolean running;
    private long lastTotal;
    private long lastIdle;

    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            sampleOnce();
            if (running) {
                // Reposts itself only while running; stop() also removes a post that is still
                // pending.
                handler.postDelayed(this, interval);
            }
        }
    };

    public CpuSampler(long interval) {
        this.interval = interval;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        // The thread is made once and reused by later starts.
        if (handler == null) {
            HandlerThread t = new HandlerThread("pm-cpu-sampler");
            t.start();
            handler = new Handler(t.getLooper());
        }
        running = true;
        // Resetting the baseline makes the first sample after a restart only record counters, with
        // no rate across the pause.
        lastTotal = 0;
        // The first sample comes one interval after start, not at once.
        handler.postDelayed(sample, interval);
    }

    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(sample);
        }
    }

    /** The CPU use sampled between the two times (ms), one "time cpu:N%" line each. */
    public String getCpuRateBetween(long start, long end) {
        StringBuilder sb = new StringBuilder();
        // Locked because sampleOnce writes rates on the sampler thread.
        synchronized (rates) {
            for (Map.Entry<Long, String> e : rates.entrySet()) {
                if (e.getKey() >= start && e.getKey() <= end) {
                    sb.append(e.getKey()).append(' ').append(e.getValue()).append("\r\n");
                }
            }
        }
        return sb.toString();
    }

    /** Reads the first line of /proc/stat: cpu user nice system idle iowait irq softirq ... */
    private void sampleOnce() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu")) {
                return;
            }
            String[] f = line.trim().split("\\s+");
            long total = 0;
            // Adds up every counter column after the "cpu" label as the total time.
            for (int i = 1; i < f.length; i++) {
                total += Long.parseLong(f[i]);
            }
            // Idle time is idle plus iowait (columns 4 and 5).
            long idle = Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0);
            // A rate needs an earlier sample and a grown total; this also avoids dividing by zero.
            if (lastTotal > 0 && total > lastTotal) {
                // Example: total grew by 200 and idle by 150: 100 * (200 - 150) / 200 = 25%.
                long rate = 100 * ((total - lastTotal) - (idle - lastIdle)) / (total - lastTotal);
                synchronized (rates) {
                    if (rates.size() >= MAX_ENTRIES) {
                        // Drops the oldest sample to keep at most 10.
                        rates.remove(rates.keySet().iterator().next());
                    }
                    rates.put(System.currentTimeMillis(), "cpu:" + rate + "%");
                }
            }
            lastTotal = total;
            lastIdle = idle;
        } catch (IOException | RuntimeException e) {
            // /proc/stat is not readable on this device: no sample.
        }
    }
}
