/*
 * Starts and stops a self-reposting Choreographer callback. Each frame bumps a counter, and once a
 * window of the interval has passed it reports the rate and opens a new window.
 */
package unnamed;

import android.view.Choreographer;

import com.evtanix.performancemonitor.fps.FpsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the frames the main thread draws (Choreographer callbacks) and tells the listeners the
 * frame rate after each interval (500 ms unless set). Runs on the main thread.
 */
public class FpsFrameCallback implements Choreographer.FrameCallback {
    private final List<FpsListener> listeners = new ArrayList<>();
    private long intervalNanos = 500_000_000L;
    private long windowStart;
    private int frames;
    private boolean running;

    public void addListener(FpsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The measuring interval in milliseconds. */
    public void setInterval(int intervalMillis) {
        // Converts milliseconds to nanoseconds as a long, so 500 gives 500,000,000 and large
        // values do not overflow int.
        intervalNanos = intervalMillis * 1_000_000L;
    }

    public void start() {
        if (!running) {
            running = true;
            // A windowStart of 0 means no window is open yet. The first frame after start only
            // opens one and is not counted.
            windowStart = 0;
            frames = 0;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public void stop() {
        running = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // A callback already queued when stop ran returns here without re-posting, which ends the
        // loop.
        if (!running) {
            return;
        }
        if (windowStart == 0) {
            windowStart = frameTimeNanos;
        } else {
            frames++;
            long elapsed = frameTimeNanos - windowStart;
            if (elapsed >= intervalNanos) {
                // The rate is frames per elapsed second, rounded. For example, 30 frames over
                // 500,000,000 ns gives 30 × 1e9 / 5e8 = 60.
                int fps = (int) Math.round(frames * 1e9 / elapsed);
                // Iterates over a copy, so a listener that adds listeners during the callback does
                // not disturb the loop.
                for (FpsListener l : new ArrayList<>(listeners)) {
                    l.onFpsUpdate(fps);
                }
                windowStart = frameTimeNanos;
                frames = 0;
            }
        }
        // A frame callback fires only once, so it is posted again for every frame while running.
        Choreographer.getInstance().postFrameCallback(this);
    }
}
