package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Samples the stack of one thread (the main thread) every interval while started, keeping the
 * last 100 samples by time, so the stacks of a block can be read afterwards.
 */
public class StackSampler {
    private static final int MAX_ENTRIES = 100;
    private final Thread thread;
    private final long interval;
    /**
     * Insertion order is time order, so the first key is always the oldest sample.
     */
    private final LinkedHashMap<Long, String> stacks = new LinkedHashMap<>();
    private Handler handler;
    private boolean running;
    private String baseStack = "";

    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            // Every sample starts with baseStack, followed by one frame per line.
            StringBuilder sb = new StringBuilder(baseStack);
            for (StackTraceElement e : thread.getStackTrace()) {
                sb.append(e.toString()).append("\r\n");
            }
            synchronized (stacks) {
                // Keeps the newest 100 samples, e.g. the last 5 s at a 50 ms interval.
                if (stacks.size() >= MAX_ENTRIES) {
                    stacks.remove(stacks.keySet().iterator().next());
                }
                stacks.put(System.currentTimeMillis(), sb.toString());
            }
            // Reschedules itself only while running; stop also removes a sample already queued.
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public StackSampler(Thread thread, long interval) {
        this.thread = thread;
        this.interval = interval;
    }

    /** The text put before every sampled stack. */
    public String getBaseStack() {
        return baseStack;
    }

    public void setBaseStack(String baseStack) {
        this.baseStack = baseStack == null ? "" : baseStack;
    }

    /** Starts sampling; the first sample is taken after one interval. */
    public synchronized void start() {
        if (running) {
            return;
        }
        if (handler == null) {
            // Created once and reused across stop and start.
            HandlerThread t = new HandlerThread("pm-stack-sampler");
            t.start();
            handler = new Handler(t.getLooper());
        }
        running = true;
        handler.postDelayed(sample, interval);
    }

    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(sample);
        }
    }

    /** The stacks sampled between the two times (ms), each headed by its time. */
    public ArrayList<String> getStacksBetween(long start, long end) {
        // Both bounds inclusive; each entry reads "time\r\nstack".
        ArrayList<String> result = new ArrayList<>();
        synchronized (stacks) {
            for (Map.Entry<Long, String> e : stacks.entrySet()) {
                if (e.getKey() >= start && e.getKey() <= end) {
                    result.add(e.getKey() + "\r\n" + e.getValue());
                }
            }
        }
        return result;
    }
}
