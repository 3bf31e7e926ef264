/*
 * Polls the quote server through a main-looper handler and keeps one rolling line per market code
 * given by the subclass. start posts a tick that requests at once and reposts itself every minute
 * until stop clears the flag. Each reply's fund-flow column is appended point by point, and the
 * listener gets copies of the lines with the latest values. Line i always takes value i of the
 * reply, so getCodes has to return the same codes in the same order on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Intraday net fund inflow of some markets, one line per market: while started it asks the quote
 * server every minute for the markets' fund-flow column (34391, in units of 100 million) and adds
 * the values to the lines (241 points, 09:30 to 15:00).
 */
public abstract class FundsDataSource implements DataReceiver {
    static final int FUND_FLOW_ID = 34391;
    private static final int FRAME_ID = 2309;
    private static final int PAGE_ID = 1204;
    private static final long PERIOD = 60_000L;
    private static final int POINTS = 241;

    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<List<Float>> series = new ArrayList<>();
    private DataListener listener;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The flag is checked before both the request and the repost, so once running is false
            // the loop ends at its next tick.
            if (running) {
                request();
                handler.postDelayed(this, PERIOD);
            }
        }
    };

    protected FundsDataSource(Context context) {
        this.context = context;
    }

    /** The codes of the markets, one line each. */
    protected abstract String[] getCodes();

    /** The colour of each line. */
    protected abstract int[] getColors();

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        // Removing a pending tick first keeps repeated start calls from running two loops side by
        // side.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        RequestTagHelper.release(this);
    }

    @Override
    public void request() {
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestIdHelper.getInstanceId(this),
                "stockcode=" + String.join("|", getCodes()));
    }

    @Override
    public void receive(DataStruct data) {
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        String[] values = ((StuffTableStruct) data).getStringRow(FUND_FLOW_ID);
        // A reply with fewer values than codes is dropped whole; values beyond the code count are
        // ignored.
        if (values == null || values.length < getCodes().length) {
            return;
        }
        float[] latest = new float[getCodes().length];
        synchronized (series) {
            while (series.size() < latest.length) {
                series.add(new ArrayList<Float>());
            }
            // All values are parsed before any line changes, so one bad value drops the whole
            // reply instead of leaving the lines at different lengths.
            for (int i = 0; i < latest.length; i++) {
                try {
                    latest[i] = Float.parseFloat(values[i]);
                } catch (NumberFormatException | NullPointerException e) {
                    return;
                }
            }
            for (int i = 0; i < latest.length; i++) {
                List<Float> line = series.get(i);
                // Keeps a window of 241 points: at the 242nd reply the oldest point is removed
                // first, so the size stays 241.
                if (line.size() >= POINTS) {
                    line.remove(0);
                }
                line.add(latest[i]);
            }
        }
        // The listener is read once into a local, so a setListener call between the check and the
        // call cannot null it.
        DataListener l = listener;
        if (l != null) {
            l.onDataUpdate(new FundsData(buildLines(), latest));
        }
    }

    private List<ChartLine> buildLines() {
        List<ChartLine> lines = new ArrayList<>();
        int[] colors = getColors();
        synchronized (series) {
            for (int i = 0; i < series.size(); i++) {
                // Each line gets a copy of its list, so later appends under the lock do not change
                // data already handed out; lines beyond the colour array are drawn grey.
                lines.add(new ChartLine(new ArrayList<>(series.get(i)), false, 2f,
                        i < colors.length ? colors[i] : Color.GRAY, false));
            }
        }
        return lines;
    }

    /** Told of each update, on the request thread. */
    public interface DataListener {
        void onDataUpdate(FundsData data);
    }

    /** The lines and each market's latest value. */
    public static class FundsData {
        private final List<ChartLine> items;
        private final float[] values;

        public FundsData(List<ChartLine> items, float[] values) {
            this.items = items;
            this.values = values;
        }

        public List<ChartLine> getItems() {
            return items;
        }

        public float[] getValues() {
            return values;
        }
    }
}
