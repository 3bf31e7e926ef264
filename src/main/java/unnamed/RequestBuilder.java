package unnamed;

import android.text.TextUtils;

/**
 * Builds a protocol request (frame, page, instance, text, an extra such as "wt_account") and sends
 * it through RequestBuilder2, as MiddlewareProxy.request does. Subclasses may build the text themselves (getRequestText /
 * buildRequestData) and be told the outcome through an AutoCommitListener: a reply to the
 * request counts as success, an empty text as failure. The servers' error replies are not known.
 * The auto-apply subclasses set no frame or page; those ids are not known, so their request is
 * not sent and the listener hears a failure.
 */
public class RequestBuilder implements DataReceiver {
    /**
     * -1 means unset. send() fails at once while the frame or the page is still -1.
     */
    private int frameId = -1, pageId = -1, instanceId = -1;
    private String text = "";
    private String extraKey;
    private Object extraValue;
    private final boolean trade;
    private AutoCommitListener listener;

    public RequestBuilder() { this(false); }

    protected RequestBuilder(boolean trade) { this.trade = trade; }

    public static RequestBuilder create() { return new RequestBuilder(false); }

    /** A trade request (RequestBuilder2.newTradeRequest). */
    public static RequestBuilder create(boolean trade) { return new RequestBuilder(trade); }

    public RequestBuilder frameId(int id) { frameId = id; return this; }
    public RequestBuilder pageId(int id) { pageId = id; return this; }
    public RequestBuilder instanceId(int id) { instanceId = id; return this; }
    /**
     * Null text becomes empty, and send() treats empty text as a failure.
     */
    public RequestBuilder requestText(String t) { text = t == null ? "" : t; return this; }

    public RequestBuilder request(int frameId, int pageId, int instanceId, String text) {
        return frameId(frameId).pageId(pageId).instanceId(instanceId).requestText(text);
    }

    /** The request's extra value (one, as RequestBuilder2 holds), e.g. the trade account. */
    public RequestBuilder put(String key, Object value) {
        // Only one extra is kept, so a second put replaces the first.
        extraKey = key;
        extraValue = value;
        return this;
    }

    public void setListener(AutoCommitListener listener) { this.listener = listener; }

    /** The request text as given. */
    public String getRequestText(boolean isVer6, boolean isEncrypt) {
        return text;
    }

    /**
     * Both flags are ignored here. Subclasses build their text by overriding this or
     * getRequestText.
     */
    public String buildRequestData(boolean forceCheck, boolean isAdd) { return getRequestText(true, false); }

    /** Sends the built text with the given ids. */
    public void send() {
        String data = buildRequestData(false, false);
        // Unset ids or empty text fail before anything reaches the network, and the listener gets
        // two empty strings.
        if (frameId < 0 || pageId < 0 || TextUtils.isEmpty(data)) {
            if (listener != null) listener.onFail("", "");
            return;
        }
        // An explicit instance id wins. Otherwise an id comes from RequestManager only when a
        // listener waits; without a listener it is -1.
        int id = instanceId >= 0 ? instanceId : listener != null ? RequestManager.getInstanceId(this) : -1;
        RequestBuilder2 builder = trade ? RequestBuilder2.newTradeRequest(true) : RequestBuilder2.newRequest();
        if (extraKey != null) builder.extra(extraKey, extraValue);
        // In RequestBuilder2's naming, page() takes this page id and pageId() takes the instance
        // id.
        builder.frameId(frameId).page(pageId).pageId(id).data(data).send();
    }

    @Override
    public void request() { send(); }

    @Override
    public void receive(DataStruct data) {
        // The first reply ends the registration and counts as success, whatever its content.
        RequestManager.unregister(this);
        if (listener != null) listener.onSuccess();
    }
}
