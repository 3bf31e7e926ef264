package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Real-time quotes of the Shanghai index (1A0001, market 16) for a trade page: start(frameId) asks the
 * quote server for them as real-time data on that frame (page 1307, the positions' quote page), each
 * answer goes to the handler as message 11001 holding an HQDataModel of code (4), price (10) and change rate (34818);
 * stop() ends the real-time data.
 */
public class HqDataPoller implements DataReceiver {
    public static final int MSG_HQ_DATA = 11001;
    private static final int PAGE_ID = 1307;
    /**
     * The data ids asked for, passed on to the model parser.
     */
    private static final int[] IDS = {4, 10, 34818};
    private static final String REQUEST = "stocklist=1A0001\r\nmarketlist=16\r\nrowcount=1";

    private final Handler handler;
    /**
     * -1 means stopped: request sends nothing and receive drops every reply.
     */
    private int frameId = -1;

    public HqDataPoller(Handler handler) {
        this.handler = handler;
    }

    public void start(int frameId) {
        this.frameId = frameId;
        request();
    }

    public void stop() {
        // Real-time data is stopped only if start has run. This object is removed from
        // InstanceIdManager either way.
        if (frameId != -1) MiddlewareProxy.requestStopRealTimeData(frameId);
        InstanceIdManager.removeInstance(this);
        frameId = -1;
    }

    @Override
    public void request() {
        // Also guards the DataReceiver path, which may call request before start or after stop.
        if (frameId == -1) return;
        MiddlewareProxy.request(frameId, PAGE_ID, InstanceIdManager.getInstanceId(this), REQUEST, false, false);
    }

    @Override
    public void receive(DataStruct data) {
        // Replies of another type, replies after stop, or replies with no handler are dropped.
        if (!(data instanceof StuffTableStruct) || frameId == -1 || handler == null) return;
        HQDataModel model = HQDataModel.parseStuffTableStruct((StuffTableStruct) data, IDS);
        // When no model can be built, no message is sent.
        if (model != null) handler.sendMessage(Message.obtain(handler, MSG_HQ_DATA, model));
    }
}
