/*
 * Requests quotes for three index codes in one call, parses each reply into an HQDataModel with
 * the four field ids of IDS, and posts it to the given handler as message 0, so parsing runs on
 * the receiving thread and view work runs wherever the handler runs. updateIndexView fills cell i
 * of the container from model row i, and child j of that cell from field IDS[j]. initTheme
 * repaints the cells and then redraws the last model.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

/**
 * The index row of the Shanghai/Shenzhen card: requests the quotes of the Shanghai, Shenzhen and
 * ChiNext indices and shows name, price, change and percent in the cells of R.id.hs_index_container
 * (one cell per index, each with three text views). Replies go through the view's handler (message 0).
 */
public class IndexPresenter implements DataReceiver {
    static final String[] CODES = {"1A0001", "399001", "399006"};
    /** Name, price, change, percent. */
    static final int[] IDS = {55, 10, 264648, 34818};
    private static final int FRAME_ID = 2312;
    private static final int PAGE_ID = 1200;

    private final View view;
    private final Handler handler;
    private HQDataModel model;

    public IndexPresenter(View view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void request() {
        // The query lists the codes joined by "|": stockcode=1A0001|399001|399006.
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestIdHelper.getInstanceId(this),
                "stockcode=" + String.join("|", CODES));
    }

    public void stopRequest() {
        RequestTagHelper.release(this);
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            Message.obtain(handler, 0, HQDataModel.parseStuffTableStruct((StuffTableStruct) data, IDS)).sendToTarget();
        }
    }

    public void updateIndexView(HQDataModel model) {
        // The model is stored before the null checks so initTheme can redraw the latest data, even
        // when that data arrived before the container existed.
        this.model = model;
        ViewGroup cells = (ViewGroup) view.findViewById(R.id.hs_index_container);
        if (cells == null || model == null) {
            return;
        }
        // Both bounds apply: with three cells and two rows, the third cell keeps its old text.
        for (int i = 0; i < cells.getChildCount() && i < model.rows; i++) {
            ViewGroup cell = (ViewGroup) cells.getChildAt(i);
            int color = model.getColorById(i, 34818);
            for (int j = 0; j < cell.getChildCount() && j < IDS.length; j++) {
                TextView text = (TextView) cell.getChildAt(j);
                String value = model.getValueById(i, IDS[j]);
                text.setText(value == null ? "--" : value);
                // The name (j = 0) keeps its theme color, and a color of 0 leaves the previous
                // color in place.
                if (j > 0 && color != 0) {
                    text.setTextColor(color);
                }
            }
        }
    }

    public void initTheme() {
        ViewGroup cells = (ViewGroup) view.findViewById(R.id.hs_index_container);
        if (cells != null) {
            for (int i = 0; i < cells.getChildCount(); i++) {
                View cell = cells.getChildAt(i);
                cell.setBackgroundColor(ThemeUtils.getColor(view.getContext(), R.color.white_FFFFFF));
                ((TextView) ((ViewGroup) cell).getChildAt(0)).setTextColor(ThemeUtils.getColor(view.getContext(), R.color.gray_323232));
            }
        }
        // Reapplies the value colors after the name colors were reset; with no model yet it stops
        // at the null check.
        updateIndexView(model);
    }
}
