package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a protocol request (frame, page, instance, "key=value" lines) and sends it through
 * MiddlewareProxy.request. Subclasses may build the text themselves (getRequestText /
 * buildRequestData) and be told the outcome through an AutoCommitListener: a reply to the
 * request counts as success, an empty text as failure. The servers' error replies are not known.
 * The auto-apply subclasses set no frame or page; those ids are not known, so their request is
 * not sent and the listener hears a failure.
 */
public class RequestBuilder implements DataReceiver {
    private int frameId = -1, pageId = -1, instanceId = -1;
    private String text = "";
    private final Map<String, String> extra = new LinkedHashMap<>();
    private final boolean priority;
    private AutoCommitListener listener;

    public RequestBuilder() { this(false); }

    protected RequestBuilder(boolean priority) { this.priority = priority; }

    public static RequestBuilder create() { return new RequestBuilder(false); }

    /** A request that goes ahead of the queued ones. */
    public static RequestBuilder create(boolean priority) { return new RequestBuilder(priority); }

    public RequestBuilder frameId(int id) { frameId = id; return this; }
    public RequestBuilder pageId(int id) { pageId = id; return this; }
    public RequestBuilder instanceId(int id) { instanceId = id; return this; }
    public RequestBuilder requestText(String t) { text = t == null ? "" : t; return this; }

    public RequestBuilder request(int frameId, int pageId, int instanceId, String text) {
        return frameId(frameId).pageId(pageId).instanceId(instanceId).requestText(text);
    }

    /** Adds a "key=value" line to the text. */
    public RequestBuilder put(String key, Object value) {
        if (key != null) extra.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public void setListener(AutoCommitListener listener) { this.listener = listener; }

    /** The request text: the given text followed by the put lines. */
    public String getRequestText(boolean isVer6, boolean isEncrypt) {
        StringBuilder sb = new StringBuilder(text);
        for (Map.Entry<String, String> e : extra.entrySet()) {
            if (sb.length() > 0) sb.append("\r\n");
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public String buildRequestData(boolean forceCheck, boolean isAdd) { return getRequestText(true, false); }

    /** Sends the built text with the given ids. */
    public void send() {
        String data = buildRequestData(false, false);
        if (frameId < 0 || pageId < 0 || TextUtils.isEmpty(data)) {
            if (listener != null) listener.onFail("", "");
            return;
        }
        int id = instanceId >= 0 ? instanceId : listener != null ? RequestManager.getInstanceId(this) : -1;
        MiddlewareProxy.request(frameId, pageId, id, data, priority, false);
    }

    @Override
    public void request() { send(); }

    @Override
    public void receive(DataStruct data) {
        RequestManager.unregister(this);
        if (listener != null) listener.onSuccess();
    }
}
