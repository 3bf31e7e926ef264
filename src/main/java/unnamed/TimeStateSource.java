/*
 * A self-reposting tick on the given handler works out the state once a minute while request() is
 * in force and sends it as message 1. Whoever handles that message passes it to updateTradeState,
 * which refreshes the text on every call but publishes only when the code changes. The running
 * flag and removeCallbacks keep repeated request() calls from stacking tick chains.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.Calendar;
import java.util.TimeZone;

import io.reactivex.subjects.PublishSubject;

/**
 * The Shanghai/Shenzhen market's time state, worked out from the exchange clock (Asia/Shanghai) and
 * re-checked every minute while requested. The state is handed to the view's handler (message 1),
 * shown in the view's R.id.trade_state_text and published to the subscribers of the market cards.
 */
public class TimeStateSource {
    public static final int MSG_UPDATE_TRADE_STATE = 1;
    /** Before the open (data being initialised). */
    public static final int STATE_INIT = 8;
    public static final int STATE_OPEN_AUCTION = 2;
    public static final int STATE_AUCTION_MATCH = 9;
    public static final int STATE_TRADING = 1;
    public static final int STATE_NOON_BREAK = 3;
    public static final int STATE_CLOSE_AUCTION = 4;
    public static final int STATE_CLOSED = 6;
    private static final long PERIOD = 60_000L;

    private final View view;
    private final Handler handler;
    private final PublishSubject<TimeState> publish = PublishSubject.create();
    private TimeState current;
    private boolean running;
    /**
     * Runs on the handler's thread and re-posts itself only while running, so stopRequest ends the
     * chain even if this tick was already dequeued.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                Message.obtain(handler, MSG_UPDATE_TRADE_STATE, TimeState.now()).sendToTarget();
                handler.postDelayed(this, PERIOD);
            }
        }
    };

    public TimeStateSource(TimeStateListener view, Handler handler) {
        // Null when the listener is not a View; updates then only publish, and initTheme does
        // nothing.
        this.view = view instanceof View ? (View) view : null;
        this.handler = handler;
    }

    public void request() {
        running = true;
        // Removing first means a second request() restarts the chain at once instead of running
        // two.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopRequest() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void updateTradeState(TimeState state) {
        // The first state always counts as a change, so subscribers get it. Later states publish
        // only when the code differs, though the stored state and the text follow every call.
        boolean changed = current == null || current.getState() != state.getState();
        current = state;
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.trade_state_text);
        if (text != null) {
            text.setText(state.getName());
        }
        if (changed) {
            publish.onNext(state);
        }
    }

    public void initTheme() {
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.trade_state_text);
        if (text != null) {
            text.setTextColor(ThemeUtils.getColor(view.getContext(), R.color.gray_999999));
        }
    }

    public PublishSubject<TimeState> getTimeStatusPublish() {
        return publish;
    }

    /** One time state: the state code and the exchange time (ms) it was taken at. */
    public static class TimeState {
        private final int state;
        private final long time;

        public TimeState(int state, long time) {
            this.state = state;
            this.time = time;
        }

        /**
         * Weekends, before 09:00 and from 15:00 are closed; 09:00-09:15 init, 09:15-09:25 open
         * auction, 09:25-09:30 matching, 09:30-11:30 and 13:00-14:57 trading, 11:30-13:00 noon
         * break, 14:57-15:00 close auction; each start is inclusive.
         */
        static TimeState now() {
            long ms = System.currentTimeMillis();
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
            c.setTimeInMillis(ms);
            int day = c.get(Calendar.DAY_OF_WEEK);
            int min = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            int state;
            if (day == Calendar.SATURDAY || day == Calendar.SUNDAY || min >= 15 * 60) {
                state = STATE_CLOSED;
            } else if (min < 9 * 60 + 15) {
                state = min >= 9 * 60 ? STATE_INIT : STATE_CLOSED;
            } else if (min < 9 * 60 + 25) {
                state = STATE_OPEN_AUCTION;
            } else if (min < 9 * 60 + 30) {
                state = STATE_AUCTION_MATCH;
            } else if (min < 11 * 60 + 30 || (min >= 13 * 60 && min < 14 * 60 + 57)) {
                state = STATE_TRADING;
            } else if (min < 13 * 60) {
                state = STATE_NOON_BREAK;
            } else {
                state = STATE_CLOSE_AUCTION;
            }
            return new TimeState(state, ms);
        }

        public int getState() {
            return state;
        }

        /** The same code as {@link #getState()}. */
        public int getStatus() {
            return state;
        }

        public long getTime() {
            return time;
        }

        /**
         * Codes without a case, closed among them, take the default name.
         */
        public String getName() {
            switch (state) {
                case STATE_INIT: return "初始化";
                case STATE_OPEN_AUCTION: return "集合竞价";
                case STATE_AUCTION_MATCH: return "竞价撮合";
                case STATE_TRADING: return "交易中";
                case STATE_NOON_BREAK: return "午间休市";
                case STATE_CLOSE_AUCTION: return "尾盘竞价";
                default: return "已收盘";
            }
        }
    }
}
