package unnamed;

import android.os.SystemClock;

/**
 * Drives a horizontal marquee: the offset runs from 0 to -distance at a fixed speed, then the
 * content pauses at the start edge for 1.5 s and runs again.
 */
public class MarqueeHelper {
    private static final long PAUSE_MS = 1500L;
    private static final float PX_PER_MS = 0.05f;
    private float distance;
    private long startTime = -1;
    private boolean running;

    public void reset() {
        running = false;
        startTime = -1;
        distance = 0;
    }

    /** Starts running over the given distance; the spacing is the gap left before the wrap. */
    public void start(float distance, float spacing) {
        // The run covers the content plus the gap, so the wrap happens with the gap in view. A
        // distance and spacing that add up to 0 or less never run.
        this.distance = distance + spacing;
        running = this.distance > 0;
        // The first run also waits PAUSE_MS first: elapsed stays negative, and the offset stays 0,
        // for 1.5 s.
        startTime = SystemClock.uptimeMillis() + PAUSE_MS;
    }

    public boolean hasStarted() {
        return running;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isActive() {
        return running && startTime >= 0;
    }

    /** True while the content waits at the start edge. */
    public boolean isPausedAtEdge() {
        return running && getElapsed() < 0;
    }

    public float getOffset() {
        if (!running || distance <= 0) {
            return 0f;
        }
        long elapsed = getElapsed();
        if (elapsed < 0) {
            return 0f;
        }
        // At 0.05 px per ms, a 200 px run takes 4000 ms.
        float offset = elapsed * PX_PER_MS;
        // Reaching the end restarts the pause clock, so the offset jumps back to 0 and waits
        // another 1.5 s. Only calls to getOffset drive this wrap.
        if (offset >= distance) {
            startTime = SystemClock.uptimeMillis() + PAUSE_MS;
            return 0f;
        }
        return -offset;
    }

    private long getElapsed() {
        return SystemClock.uptimeMillis() - startTime;
    }
}
