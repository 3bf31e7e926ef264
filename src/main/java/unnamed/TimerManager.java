package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Two timers: the shared countdown of the SMS code button (seconds, ticking on the main thread to
 * its listeners), and the opening call auction of the bid curve pages (09:15-09:25 Beijing time),
 * whose start and end are posted to a curve handler as message 11 (obj 0, open) and 12 (obj 1, close).
 */
public class TimerManager {
    /** Hears the countdown. */
    public interface TimerListener {
        void onTimerStarted(int time);

        void onTimerChanged(int time);

        void onTimerOver();
    }

    public static final int WHAT_OPEN_BID = 11;
    public static final int WHAT_CLOSE_BID = 12;
    private static final TimerManager INSTANCE = new TimerManager();
    /**
     * A main-looper handler, so the ticks and listener calls all run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TimerListener> listeners = new ArrayList<>();
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrements first: starting from 10 seconds, listeners get onTimerChanged 9 down to
            // 1, then onTimerOver.
            remaining--;
            // Iterates a copy so a listener may add or remove listeners from inside its callback.
            for (TimerListener l : new ArrayList<>(listeners)) {
                if (remaining > 0) {
                    l.onTimerChanged(remaining);
                } else {
                    l.onTimerOver();
                }
            }
            // No post once remaining reaches 0, so each countdown ends with a single onTimerOver.
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    /** Starts (or restarts) the countdown from the given seconds. */
    public void start(int seconds, TimerListener listener) {
        // Adding first means the listener also gets onTimerStarted; during a running countdown it
        // first hears the old count.
        addListener(listener);
        // Removing the pending tick stops a restart from running two countdowns at double speed.
        handler.removeCallbacks(tick);
        remaining = seconds;
        for (TimerListener l : new ArrayList<>(listeners)) {
            l.onTimerStarted(remaining);
        }
        handler.postDelayed(tick, 1000);
    }

    /** Adds a listener; while a countdown runs it is told the seconds left at once. */
    public void addListener(TimerListener listener) {
        // A listener already in the list is not added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // A listener added after the end, with remaining at 0, hears nothing until the next
            // start.
            if (remaining > 0) {
                listener.onTimerChanged(remaining);
            }
        }
    }

    public void removeListener(TimerListener listener) {
        listeners.remove(listener);
    }

    /** Posts the auction's open now (when it runs) and its close at 09:25 to the curve handler. */
    public static void start(Handler curveHandler) {
        if (curveHandler == null) {
            return;
        }
        // Clearing first stops repeated starts from queuing duplicate open and close messages.
        stop(curveHandler);
        // Fixed GMT+8, independent of the device's zone.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int open = 9 * 60 + 15;
        int close = 9 * 60 + 25;
        // Outside 09:15-09:24 nothing is sent; a page opened mid-auction gets the open at once.
        if (minutes >= open && minutes < close) {
            curveHandler.sendMessage(Message.obtain(curveHandler, WHAT_OPEN_BID, 0));
            // At 09:20:30 the delay is (5 * 60 - 30) * 1000 = 270000 ms, so the close lands at
            // 09:25:00.
            long untilClose = ((close - minutes) * 60L - now.get(Calendar.SECOND)) * 1000L;
            curveHandler.sendMessageDelayed(Message.obtain(curveHandler, WHAT_CLOSE_BID, 1), untilClose);
        }
    }

    public static void stop(Handler curveHandler) {
        if (curveHandler != null) {
            // Removes by what for every target of this handler, not only the messages sent by
            // start.
            curveHandler.removeMessages(WHAT_OPEN_BID);
            curveHandler.removeMessages(WHAT_CLOSE_BID);
        }
    }
}
