/*
 * Loads the top two sectors by change and shows them in two cards. request() asks the middleware
 * for rows 0 and 1, and receive() parses the reply into an HQDataModel and posts it to the handler
 * as message 1. updateData then fills each card from the model and keeps the model so initTheme
 * can redraw it. stop() releases the request's tag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

/**
 * The two sector cards of the market-state card: requests the sector ranking by change and shows
 * the top two sectors' names and change percent in R.id.market_state_plate1/plate2 (each holding
 * R.id.plate_name and R.id.plate_change). Replies go through the view's handler (message 1).
 */
public class PlatPresenter implements DataReceiver {
    private static final int FRAME_ID = 2312;
    private static final int PAGE_ID = 1203;
    /**
     * The column ids read from each row: 55 gives the sector name, and 34818 gives the change text
     * and its colour. 34818 is also the sort column in the request.
     */
    private static final int[] IDS = {55, 34818};
    private static final int[] PLATES = {R.id.market_state_plate1, R.id.market_state_plate2};

    private final View view;
    private final Handler handler;
    private HQDataModel model;

    public PlatPresenter(View view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void request() {
        // The row count follows PLATES, so adding a card also requests one more row.
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestIdHelper.getInstanceId(this),
                "startrow=0\r\nrowcount=" + PLATES.length + "\r\nsortid=34818\r\nsortorder=0");
    }

    public void stop() {
        RequestTagHelper.release(this);
    }

    @Override
    public void receive(DataStruct data) {
        // Other reply types are ignored. Posting the parsed model moves the UI work onto the
        // handler's thread.
        if (data instanceof StuffTableStruct) {
            Message.obtain(handler, 1, HQDataModel.parseStuffTableStruct((StuffTableStruct) data, IDS)).sendToTarget();
        }
    }

    public void updateData(HQDataModel model) {
        this.model = model;
        for (int i = 0; i < PLATES.length; i++) {
            View plate = view.findViewById(PLATES[i]);
            if (plate == null) {
                continue;
            }
            TextView name = (TextView) plate.findViewById(R.id.plate_name);
            TextView change = (TextView) plate.findViewById(R.id.plate_change);
            // A card with no matching row shows "--". For example, with rows == 1 the first card
            // is filled and the second shows "--" in both fields.
            boolean has = model != null && i < model.rows;
            name.setText(has ? model.getValueById(i, 55) : "--");
            change.setText(has ? model.getValueById(i, 34818) : "--");
            // The name colour is set again on each call, so a theme change takes effect through
            // initTheme.
            name.setTextColor(ThemeUtils.getColor(view.getContext(), R.color.gray_323232));
            // The change colour is changed only when the model gives a nonzero colour. Otherwise
            // the previous colour stays.
            if (has && model.getColorById(i, 34818) != 0) {
                change.setTextColor(model.getColorById(i, 34818));
            }
        }
    }

    public void initTheme() {
        // The kept model is redrawn, and a null model gives "--" on both cards.
        updateData(model);
    }
}
