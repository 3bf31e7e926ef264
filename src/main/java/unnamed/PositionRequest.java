package unnamed;


import com.evtanix.android.weituo.moni.option.model.ChiCangListModel;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;

/**
 * The positions query of the simulated options account (frame {@value #FRAME_ID}, the option positions page).
 * The reply table is parsed by ChiCangListModel.parseList and goes, with the raw reply, to the listener on the
 * main thread. Not known: the page id of the query; {@value #PAGE_ID} is a guess that sits between the day's
 * entrusts (22056) and deals (22058) of the same account.
 */
public class PositionRequest implements DataReceiver {
    public static final int FRAME_ID = 11906;
    public static final int PAGE_ID = 22057;

    public interface OnPositionArriveListener {
        void onDataReceived(DataStruct data, List<ChiCangListModel> models);
    }

    private OnPositionArriveListener listener;

    public void setOnPositionArriveListener(OnPositionArriveListener listener) {
        this.listener = listener;
    }

    public void request() {
        // Empty request text: the query takes no parameters.
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestHelper.createReceiver(this), "");
    }

    @Override
    public void receive(DataStruct data) {
        final List<ChiCangListModel> models = ChiCangListModel.parseList(data);
        // A reply that does not parse to a list is dropped, and the listener hears nothing.
        if (models == null) return;
        // The listener is read on the main thread when the post runs.
        UiThreadHelper.post(() -> {
            if (listener != null) listener.onDataReceived(data, models);
        });
    }

    /** Stops taking replies. */
    public void cancel() {
        RequestHelper.cancelRequest(this);
    }
}
