/*
 * Counts rising, flat and falling A-shares for the market-state card. request asks the middleware
 * for the whole ranking table unless the last state given to onTimeStateChanged is the init state.
 * receive turns the change column into a ZdData and posts it to the handler as message 0, and
 * updateData paints it. initTheme repaints the last counts and reset shows dashes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

/**
 * Rise/fall count of the market-state card: requests the whole A-share ranking and counts the
 * stocks whose change is up, flat and down, shown in R.id.market_state_up/flat/down. Replies go
 * through the view's handler (message 0). Before the open (state 8) nothing is requested.
 */
public class ZdPresenter implements DataReceiver {
    private static final int FRAME_ID = 2312;
    private static final int PAGE_ID = 1202;
    private static final int CHANGE_ID = 264648;

    private final View view;
    private final Handler handler;
    private ZdData data;
    /**
     * The last state given to onTimeStateChanged; request reads it to decide whether to ask at
     * all.
     */
    private int timeState;

    public ZdPresenter(View view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void request() {
        if (timeState != TimeStateSource.STATE_INIT) {
            // One page of up to 10000 rows from row 0, so a single reply holds the whole list to
            // count.
            MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestIdHelper.getInstanceId(this),
                    "startrow=0\r\nrowcount=10000\r\nsortid=34818\r\nsortorder=0");
        }
    }

    public void stop() {
        RequestTagHelper.release(this);
    }

    public void onTimeStateChanged(int state) {
        timeState = state;
        if (state == TimeStateSource.STATE_INIT) {
            // Entering the init state posts message 2 to the handler, and no request goes out
            // until the state changes.
            Message.obtain(handler, 2).sendToTarget();
        }
    }

    @Override
    public void receive(DataStruct struct) {
        if (!(struct instanceof StuffTableStruct)) {
            return;
        }
        String[] changes = ((StuffTableStruct) struct).getStringRow(CHANGE_ID);
        if (changes == null) {
            return;
        }
        ZdData zd = new ZdData();
        // Example: the changes "1.2", "-0.5", "0" and "--" give up 1, down 1 and flat 1; "--"
        // fails to parse and is skipped, and a null entry is skipped the same way.
        for (String change : changes) {
            double v;
            try {
                v = Double.parseDouble(change);
            } catch (NumberFormatException | NullPointerException e) {
                continue;
            }
            if (v > 0) {
                zd.up++;
            } else if (v < 0) {
                zd.down++;
            } else {
                zd.flat++;
            }
        }
        // No view is touched here; the counts travel to the handler as message 0.
        Message.obtain(handler, 0, zd).sendToTarget();
    }

    public void updateData(ZdData data) {
        // Kept so that initTheme can repaint with the colours of a newly chosen theme; null paints
        // "--" in each of the three fields.
        this.data = data;
        set(R.id.market_state_up, data == null ? "--" : String.valueOf(data.up), R.color.red_E93030);
        set(R.id.market_state_flat, data == null ? "--" : String.valueOf(data.flat), R.color.gray_999999);
        set(R.id.market_state_down, data == null ? "--" : String.valueOf(data.down), R.color.green_009900);
    }

    public void reset() {
        updateData(null);
    }

    public void initTheme() {
        updateData(data);
    }

    private void set(int id, String text, int color) {
        TextView view = (TextView) this.view.findViewById(id);
        if (view != null) {
            view.setText(text);
            view.setTextColor(ThemeUtils.getColor(view.getContext(), color));
        }
    }

    /** Number of stocks up, flat and down. */
    public static class ZdData {
        public int up;
        public int flat;
        public int down;
    }
}
