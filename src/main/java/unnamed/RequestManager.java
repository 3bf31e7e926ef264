/*
 * Opens pages for tasks through MiddlewareProxy and, under many alias names, registers and removes
 * receivers with RequestIdHelper. send turns a task into an ActionRequest: the task's params give
 * the frame and page, otherwise task types 14 to 17 map to TRANSFER_FRAMES, and any extras travel
 * on an EQGotoParam. The registry methods are static and keep no state here; only send needs the
 * singleton.
 */
package unnamed;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.Map;

/**
 * Receiver registry under the callers' names (register, enqueue ...; unregister, removeReceiver ...).
 * The ids come from RequestIdHelper, so the reply with an id reaches the receiver that sent it.
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    /** The pages of the transfer tasks 14..17 (the web bridge's naviIds 1826, 1828, 1829, 2158). */
    private static final int[] TRANSFER_FRAMES = {1826, 1828, 1829, 2158};

    private RequestManager() {
    }

    /** The sender of the web bridge's page tasks. */
    public static RequestManager getInstance() { return INSTANCE; }

    /**
     * Opens the page of a task: the function (frame) and page of its params, or the transfer page of
     * task types 14..17; the task's extras go along with the goto parameter.
     */
    public void send(RequestTask task, int flag) {
        if (task == null) return;
        // The flag is stored on the task even when no frame is found and nothing is sent.
        task.flag = flag;
        int frameId = -1, pageId = -1;
        if (task.params != null) {
            frameId = task.params.getFunctionId();
            pageId = task.params.getPageId();
        } else if (task.type >= 14 && task.type < 14 + TRANSFER_FRAMES.length) {
            frameId = TRANSFER_FRAMES[task.type - 14];
        }
        if (frameId < 0) return;
        // When the params give a negative page, the frame id is used as the page id as well.
        ActionRequest request = new ActionRequest(1, frameId, pageId >= 0 ? pageId : frameId);
        // An empty extras map is treated like null, so no goto parameter is attached.
        if (task.extras != null && !task.extras.isEmpty()) {
            EQGotoParam param = new EQGotoParam(0, frameId);
            for (Map.Entry<String, Object> e : task.extras.entrySet()) param.putExtraKeyValue(e.getKey(), e.getValue());
            request.setParam(param);
        }
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Unlike getInstanceId, this goes through RequestIdHelper.getRequestId and declares
     * QueueFullException, so callers must handle a full queue.
     */
    public static int register(Object receiver) throws QueueFullException { return RequestIdHelper.getRequestId(receiver); }
    /** Registers the receiver under a fixed id (RequestIdHelper.register). */
    public static void register(Object receiver, int instanceId) { RequestIdHelper.register(receiver, instanceId); }
    public static int enqueue(Object receiver) throws QueueFullException { return register(receiver); }

    public static int getInstanceId(Object receiver) { return RequestIdHelper.getInstanceId(receiver); }
    public static int currentRequestId(Object receiver) { return getInstanceId(receiver); }
    public static int getSessionId(Object receiver) { return getInstanceId(receiver); }
    public static int nextId(Object receiver) { return getInstanceId(receiver); }

    /**
     * Null receivers are ignored; otherwise the receiver's id is looked up and then removed.
     */
    public static void unregister(Object receiver) {
        if (receiver != null) RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
    }

    public static void cancel(Object receiver) { unregister(receiver); }
    public static void removeClient(Object receiver) { unregister(receiver); }
    public static void removeReceiver(Object receiver) { unregister(receiver); }
    public static void removeRequest(Object receiver) { unregister(receiver); }
}
