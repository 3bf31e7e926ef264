package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The countdown before a check code can be asked for again, shared by all pages: a page that
 * comes back while it runs picks it up with addListener. Listeners are told on the main thread.
 */
public final class CheckCodeTimer {
    private static final CheckCodeTimer INSTANCE = new CheckCodeTimer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TimerListener> listeners = new ArrayList<>();
    private int remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The first tick comes one second after start. With start(60) listeners see 59 down to
            // 1; instead of 0 they get onTimerOver.
            remaining--;
            if (remaining > 0) {
                // Iterating over a copy lets a listener remove itself during the callback.
                for (TimerListener l : new ArrayList<>(listeners)) {
                    l.onTimerChanged(remaining);
                }
                handler.postDelayed(this, 1000);
            } else {
                running = false;
                for (TimerListener l : new ArrayList<>(listeners)) {
                    l.onTimerOver();
                }
            }
        }
    };

    public interface TimerListener {
        /** {@code time} seconds are left. */
        void onTimerChanged(int time);

        /** A countdown of {@code time} seconds started. */
        void onTimerStarted(int time);

        void onTimerOver();
    }

    private CheckCodeTimer() {
    }

    public static CheckCodeTimer getInstance() {
        return INSTANCE;
    }

    /** Starts the countdown again from {@code seconds}, with {@code listener} among the listeners. */
    public void start(int seconds, TimerListener listener) {
        addListener(listener);
        // Drops a pending tick so that a restart never runs two countdowns.
        handler.removeCallbacks(tick);
        remaining = seconds;
        // With seconds ≤ 0 listeners hear onTimerStarted, but no tick runs and onTimerOver never
        // comes.
        running = seconds > 0;
        for (TimerListener l : new ArrayList<>(listeners)) {
            l.onTimerStarted(seconds);
        }
        if (running) {
            handler.postDelayed(tick, 1000);
        }
    }

    /** Adds a listener; while a countdown runs it is told the seconds left at once. */
    public void addListener(TimerListener listener) {
        // A listener added twice is kept once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (running) {
                // A late listener gets the seconds left at once; onTimerStarted is not repeated
                // for it.
                listener.onTimerChanged(remaining);
            }
        }
    }

    /** Removes a listener; the countdown itself goes on. */
    public void removeListener(TimerListener listener) {
        // Removing the last listener does not stop the ticks.
        listeners.remove(listener);
    }
}
