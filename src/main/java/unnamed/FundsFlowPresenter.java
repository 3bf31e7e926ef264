/*
 * Requests the two indices' fund-flow column, sums it and hands the sum to a Handler as message 2,
 * leaving the screen update to updateFundsFlow. The last shown value is kept so initTheme can
 * repaint it with the theme's colours; before the first value, initTheme does nothing.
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
 * The Shanghai/Shenzhen net fund inflow of the index card: requests the two exchange indices with
 * their fund-flow column (34391, in units of 100 million) and shows the sum in
 * R.id.hs_index_funds_flow_value, red for inflow and green for outflow. Replies go through the
 * view's handler (message 2).
 */
public class FundsFlowPresenter implements DataReceiver {
    private static final int FUND_FLOW_ID = 34391;
    private static final int FRAME_ID = 2312;
    private static final int PAGE_ID = 1201;

    private final View view;
    private final Handler handler;
    private Float value;

    public FundsFlowPresenter(View view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void request() {
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestIdHelper.getInstanceId(this), "stockcode=1A0001|399001");
    }

    public void stopRequest() {
        RequestTagHelper.release(this);
    }

    @Override
    public void receive(DataStruct data) {
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        String[] values = ((StuffTableStruct) data).getStringRow(FUND_FLOW_ID);
        if (values == null) {
            return;
        }
        // Every value in the column is added, so the sum covers both indices. One unparseable
        // value drops the reply, and an empty column sends 0.
        float sum = 0;
        for (String v : values) {
            try {
                sum += Float.parseFloat(v);
            } catch (NumberFormatException | NullPointerException e) {
                return;
            }
        }
        // The boxed sum goes as the message's obj to the given handler, so the update runs on that
        // handler's thread.
        Message.obtain(handler, 2, sum).sendToTarget();
    }

    public void updateFundsFlow(float value) {
        this.value = value;
        TextView text = (TextView) view.findViewById(R.id.hs_index_funds_flow_value);
        if (text != null) {
            // For values 12.5 and -3.25 the sum 9.25 shows as "9.25亿" in red; a zero sum is grey.
            text.setText(String.format("%.2f亿", value));
            text.setTextColor(ThemeUtils.getColor(view.getContext(),
                    value > 0 ? R.color.red_E93030 : value < 0 ? R.color.green_009900 : R.color.gray_323232));
        }
    }

    public void initTheme() {
        if (value != null) {
            updateFundsFlow(value);
        }
    }
}
