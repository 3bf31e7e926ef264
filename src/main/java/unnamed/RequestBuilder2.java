/*
 * Each builder holds one request (frame, page, instance id, text or raw bytes) and a pending flag
 * that the request setters set and send clears, so a request goes out at most once. Builders from
 * the buffer-backed factories point at one of three static shared lists. add, remove and flush
 * work on that list, and flush delivers and removes the matching entries before sending the
 * builder's own request. The static quote buffer is also a registry: registerRequest and record
 * keep requests there, refresh resends them without removing, and cancelRequest stops and drops
 * them. Direct builders send as soon as request(...) is called.
 */
package unnamed;

import com.evtanix.plat.android.CommunicationService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds requests of the app's protocol (frame id, page, instance id of the receiver, "key=value" text)
 * and hands them to CommunicationService. A builder either sends one request at once (send) or works on
 * one of three buffers (the quote buffer, the temporary buffer and the second quote buffer) whose
 * requests flush() sends together. The many factory names of the callers all give such a builder.
 */
public class RequestBuilder2 {
    /** One buffered request. */
    static final class Entry {
        /**
         * Frame, page and instance id together identify an entry, for add's replacement and for
         * remove.
         */
        final int frameId, page, instanceId;
        final String data;

        Entry(int frameId, int page, int instanceId, String data) {
            this.frameId = frameId;
            this.page = page;
            this.instanceId = instanceId;
            this.data = data;
        }
    }

    /**
     * The static buffers have no buffer of their own, so flush on them drains their own list.
     */
    private static final RequestBuilder2 REQUEST_BUFFER = new RequestBuilder2(null);
    private static final RequestBuilder2 TEMP_BUFFER = new RequestBuilder2(null);
    private static final RequestBuilder2 HANGQING_TWO_BUFFER = new RequestBuilder2(null);

    private final List<Entry> entries = new ArrayList<>();
    /**
     * The shared list that flush drains and that autoClear flushes before a send. It is null for
     * plain and direct builders, which then flush their own list.
     */
    private final RequestBuilder2 buffer;
    /**
     * instanceId is -1 until set; flushPageId -1 makes flush take every entry.
     */
    private int frameId, page, instanceId = -1, timeout, tick, flushPageId = -1;
    private String data = "";
    /**
     * pending is set by every request setter and by setData, and cleared by send and stop.
     */
    private boolean pending, priority, autoClear, immediately, blocked, forceRefresh, background, trade;
    private int[] fields;
    private int functionId, requestType, requestFlag, subFunctionId;
    private boolean needSession;
    private String extraKey;
    private Object extraValue;

    RequestBuilder2(RequestBuilder2 buffer) {
        this.buffer = buffer;
    }

    /**
     * Set only by direct(); request(...) then sends at once.
     */
    private boolean direct;

    public RequestBuilder2() {
        this(null);
    }

    // ----- the buffers and the builders that flush them

    public static RequestBuilder2 getRequestBuffer() { return REQUEST_BUFFER; }
    public static RequestBuilder2 getTempBuffer() { return TEMP_BUFFER; }
    public static RequestBuilder2 getHangqingTwoBuffer() { return HANGQING_TWO_BUFFER; }
    /**
     * Builders from the same factory share one static list and see each other's entries.
     */
    public static RequestBuilder2 newRequest() { return new RequestBuilder2(REQUEST_BUFFER); }
    public static RequestBuilder2 newTempRequest() { return new RequestBuilder2(TEMP_BUFFER); }
    public static RequestBuilder2 newHangqingTwoRequest() { return new RequestBuilder2(HANGQING_TWO_BUFFER); }

    /**
     * Trade builders are ordinary quote-buffer builders with the trade flag stored.
     */
    public static RequestBuilder2 newTradeRequest(boolean trade) {
        RequestBuilder2 b = new RequestBuilder2(REQUEST_BUFFER);
        b.trade = trade;
        return b;
    }

    // ----- builders that send at once (names of the callers)

    /** A direct builder: its request(...) sends at once (for the getInstance()/createDirect() callers). */
    public static RequestBuilder2 getInstance() { return direct(); }
    public static RequestBuilder2 getInstance(boolean trade) { return newTradeRequest(trade); }
    public static RequestBuilder2 create() { return new RequestBuilder2(); }
    public static RequestBuilder2 create(boolean trade) { return newTradeRequest(trade); }
    public static RequestBuilder2 createWithFlag(boolean trade) { return newTradeRequest(trade); }
    public static RequestBuilder2 newBuilder(boolean trade) { return newTradeRequest(trade); }
    public static RequestBuilder2 createDirect() { return direct(); }

    private static RequestBuilder2 direct() {
        RequestBuilder2 b = new RequestBuilder2();
        b.direct = true;
        return b;
    }
    public static RequestBuilder2 build() { return new RequestBuilder2(); }
    public static RequestBuilder2 builder() { return new RequestBuilder2(); }
    public static RequestBuilder2 instance() { return new RequestBuilder2(); }
    public static RequestBuilder2 getAsyncBuilder() { return new RequestBuilder2(); }
    public static RequestBuilder2 getBuilder() { return new RequestBuilder2(); }
    public static RequestBuilder2 getRequestBuilder() { return new RequestBuilder2(); }
    public static RequestBuilder2 getClient() { return new RequestBuilder2(); }
    public static RequestBuilder2 getDefault() { return new RequestBuilder2(REQUEST_BUFFER); }
    public static RequestBuilder2 getDispatcher() { return new RequestBuilder2(REQUEST_BUFFER); }
    public static RequestBuilder2 getRequestDispatcher() { return new RequestBuilder2(); }
    /**
     * These two return the shared quote buffer itself, not a builder pointing at it, so add,
     * remove and flush act on the list directly.
     */
    public static RequestBuilder2 getRegister() { return REQUEST_BUFFER; }
    public static RequestBuilder2 onlineManager() { return REQUEST_BUFFER; }

    // ----- the request

    public RequestBuilder2 frameId(int id) { frameId = id; pending = true; return this; }
    public RequestBuilder2 page(int p) { page = p; pending = true; return this; }
    public RequestBuilder2 pageId(int id) { instanceId = id; pending = true; return this; }
    public RequestBuilder2 instanceId(int id) { return pageId(id); }
    /**
     * Null becomes the empty string, so no request text is ever null.
     */
    public RequestBuilder2 data(String d) { data = d == null ? "" : d; pending = true; return this; }
    public RequestBuilder2 requestText(String d) { return data(d); }
    public RequestBuilder2 setFrameId(int id) { return frameId(id); }
    public RequestBuilder2 setPageId(int p) { return page(p); }
    public RequestBuilder2 setInstanceId(int id) { return pageId(id); }
    /** The id the answer comes back under (a registered receiver's instance id). */
    public RequestBuilder2 setRequestId(int id) { return pageId(id); }
    public RequestBuilder2 setRequestText(String d) { return data(d); }
    public RequestBuilder2 timeout(int t) { timeout = t; return this; }
    public RequestBuilder2 tick(int t) { tick = t; return this; }
    public RequestBuilder2 priority(boolean p) { priority = p; return this; }
    public RequestBuilder2 autoClear(boolean c) { autoClear = c; return this; }
    public RequestBuilder2 immediately(boolean i) { immediately = i; return this; }
    public RequestBuilder2 flushPageId(int id) { flushPageId = id; return this; }
    public RequestBuilder2 fields(int[] f) { fields = f; return this; }
    public RequestBuilder2 extra(String key, Object value) { extraKey = key; extraValue = value; return this; }
    public RequestBuilder2 setForceRefresh(boolean f) { forceRefresh = f; return this; }
    public RequestBuilder2 setForceRequest(boolean f) { forceRefresh = f; return this; }
    public RequestBuilder2 setBackground(boolean b) { background = b; return this; }
    public RequestBuilder2 setBlocked(boolean b) { blocked = b; return this; }

    /** Sets the whole request: frame id, page, the receiver's instance id and the request text. */
    public RequestBuilder2 request(int frameId, int page, int instanceId, String data) {
        // Each setter marks the request pending, so a later send goes out.
        frameId(frameId).page(page).pageId(instanceId).data(data);
        if (direct) {
            send();
        }
        return this;
    }

    public RequestBuilder2 setRequest(int frameId, int page, int instanceId, String data) {
        return request(frameId, page, instanceId, data);
    }

    /** Sets the request and sends it. */
    public RequestBuilder2 sendRequest(int frameId, int page, int instanceId, String data) {
        // On a direct builder request(...) has already sent and cleared pending, so this send does
        // nothing and the request goes out once.
        request(frameId, page, instanceId, data);
        send();
        return this;
    }

    public RequestBuilder2 sendRequest(int frameId, int page, int instanceId) {
        return sendRequest(frameId, page, instanceId, "");
    }

    /** Sends the request once; a second send without a new request does nothing. */
    public void send() {
        // Example: request then send delivers; a second send returns here until a setter marks a
        // new request.
        if (!pending) return;
        pending = false;
        // the quote buffer's requests go out with this one, then it is empty (a component buffers its request and sends a second one with autoClear)
        if (autoClear && buffer != null) new RequestBuilder2(buffer).flush();
        // Raw bytes win: once setData was called, the text request is not sent.
        if (binaryData != null) {
            deliverBytes();
            return;
        }
        deliver(frameId, page, instanceId, data);
    }

    /** Sends the raw bytes under the head of this request, with the data type as the packet type. */
    private void deliverBytes() {
        CommunicationService cs = CommunicationService.getInstance();
        // With noReconnect and no connection the bytes are dropped; pending is already cleared, so
        // a repeated send does not retry.
        if (cs == null || (noReconnect && !cs.isConnected())) return;
        // Head first, then the payload: n bytes of data give HEAD_LENGTH + n bytes.
        byte[] out = new byte[RequestPayload.HEAD_LENGTH + binaryData.length];
        RequestPayload.writeHead(out, dataType, instanceId, frameId, page);
        System.arraycopy(binaryData, 0, out, RequestPayload.HEAD_LENGTH, binaryData.length);
        cs.sendBytes(out, 0, out.length);
    }

    public void sendInBackground() { send(); }
    public void start() { send(); }

    /** Stops the server's pushes for this builder's frame. */
    public void stop() {
        // Clearing pending keeps a later send from reissuing the request; the stop names only the
        // frame, with page and instance 0.
        pending = false;
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) cs.sendRequest(null, new RequestPayload(RequestPayload.TYPE_STOP, frameId, 0, 0, ""));
    }

    /** Stops the pushes of one request of a receiver. */
    public void cancelRequest(int frameId, int page, int instanceId) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) cs.sendRequest(null, new RequestPayload(RequestPayload.TYPE_STOP, frameId, page, instanceId, ""));
        // Also dropped from the quote buffer, so refresh does not ask for it again.
        REQUEST_BUFFER.remove(frameId, page, instanceId);
    }

    private static void deliver(int frameId, int page, int instanceId, String data) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) cs.sendRequest(null, new RequestPayload(frameId, page, instanceId, data == null ? "" : data));
    }

    // ----- buffer work

    /** Adds a request to this buffer, replacing one with the same frame, page and instance. */
    public RequestBuilder2 add(int frameId, int page, int instanceId, String data) {
        synchronized (entries) {
            // The lock is held across removal and insertion, and remove's own lock on the same
            // list is reentrant. With page -1, every page of that frame and instance is removed
            // before the new entry goes in.
            remove(frameId, page, instanceId);
            entries.add(new Entry(frameId, page, instanceId, data));
        }
        return this;
    }

    public RequestBuilder2 addRequest(int frameId, int page, int instanceId, String data) {
        return add(frameId, page, instanceId, data);
    }

    /** Removes matching requests; -1 for page matches any page. */
    public void remove(int frameId, int page, int instanceId) {
        synchronized (entries) {
            for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
                Entry e = it.next();
                // Example: with entries (10,1,5) and (10,2,5), remove(10,-1,5) drops both and
                // remove(10,1,5) only the first.
                if (e.frameId == frameId && (page == -1 || e.page == page) && e.instanceId == instanceId) it.remove();
            }
        }
    }

    public void clearRequests() {
        synchronized (entries) {
            entries.clear();
        }
    }

    public void clearInstanceList() { clearRequests(); }
    public void clearPageList() { clearRequests(); }

    /** Sends this builder's buffer (only the requests of flushPageId when one is set) and empties it. */
    public void flush() {
        // When blocked nothing is sent: the entries stay and this builder's request stays pending.
        if (blocked) return;
        RequestBuilder2 b = buffer != null ? buffer : this;
        List<Entry> out = new ArrayList<>();
        synchronized (b.entries) {
            for (Iterator<Entry> it = b.entries.iterator(); it.hasNext(); ) {
                Entry e = it.next();
                // flushPageId is matched against the instance id: with 7 set, only entries of
                // instance 7 leave, and the rest wait for a later flush.
                if (flushPageId == -1 || e.instanceId == flushPageId) {
                    out.add(e);
                    it.remove();
                }
            }
        }
        // Entries leave the list under the lock and are delivered outside it, so each goes once
        // and adders are not held up by sending.
        for (Entry e : out) deliver(e.frameId, e.page, e.instanceId, e.data);
        // Then this builder's own request, if one is pending.
        send();
    }

    public void flushRequests() { flush(); }

    // ----- further names of the callers
    public RequestBuilder2 params(int frameId, int page, int instanceId, String data) { return request(frameId, page, instanceId, data); }
    /** The frame of the request (a negative id, as the push heartbeat's -1, leaves the frame set). */
    public RequestBuilder2 setFunctionId(int id) { functionId = id; return id > 0 ? frameId(id) : this; }
    public RequestBuilder2 setRequestType(int type) { requestType = type; return this; }
    public RequestBuilder2 setRequestFlag(int flag) { requestFlag = flag; return this; }
    public RequestBuilder2 setFlag(boolean trade) { this.trade = trade; return this; }
    public RequestBuilder2 setAsync(boolean async) { background = async; return this; }
    public RequestBuilder2 putParam(String key, Object value) { return extra(key, value); }
    public void submit() { send(); }
    public void send(int frameId, int page, int instanceId, String data) { sendRequest(frameId, page, instanceId, data); }

    /** Sets a request whose instance id is the receiver's. */
    public RequestBuilder2 setRequest(int frameId, int page, Object receiver, String data) {
        // The instance id comes from RequestIdHelper for the receiver.
        return request(frameId, page, RequestIdHelper.getInstanceId(receiver), data);
    }

    public RequestBuilder2 setReceiverRequest(int frameId, int page, Object receiver, String data) {
        return setRequest(frameId, page, receiver, data);
    }

    public void removeRequest(int frameId, int page, int instanceId) { cancelRequest(frameId, page, instanceId); }
    public void unsubscribe(int frameId, int page, int instanceId) { cancelRequest(frameId, page, instanceId); }

    /** Keeps the request in the quote buffer (so refresh sends it again) and sends it now. */
    public RequestBuilder2 registerRequest(int frameId, int page, int instanceId, String data) {
        // Kept before sending; add replaces an earlier entry with the same key, so refresh resends
        // only the latest text.
        REQUEST_BUFFER.add(frameId, page, instanceId, data);
        return sendRequest(frameId, page, instanceId, data);
    }

    public RequestBuilder2 subscribe(int frameId, int page, int instanceId, String data) {
        return registerRequest(frameId, page, instanceId, data);
    }

    /** Records a request in the quote buffer without sending it. */
    public RequestBuilder2 record(int frameId, int page, int instanceId, String data) {
        REQUEST_BUFFER.add(frameId, page, instanceId, data);
        return this;
    }

    /**
     * Clears the shared quote buffer for every builder, not only this one.
     */
    public void cancelAll() { REQUEST_BUFFER.clearRequests(); }

    /** Sends every request kept in the quote buffer again. */
    public void refresh() {
        List<Entry> copy;
        synchronized (REQUEST_BUFFER.entries) {
            // Copied under the lock and sent outside it; unlike flush, the entries stay for the
            // next refresh.
            copy = new ArrayList<>(REQUEST_BUFFER.entries);
        }
        for (Entry e : copy) deliver(e.frameId, e.page, e.instanceId, e.data);
    }

    /** The page of the request. */
    public RequestBuilder2 setSubFunctionId(int id) { subFunctionId = id; return page(id); }
    public RequestBuilder2 setNeedSession(boolean b) { needSession = b; return this; }
    /** The receiver's instance id and the request text, by the names the trade pushes use. */
    public RequestBuilder2 setReceiver(int id) { return pageId(id); }
    public RequestBuilder2 setContent(String d) { return data(d); }
    /** A request of raw bytes (heartbeats and checks of the push server): its packet type and bytes. */
    private byte[] binaryData;
    private int dataType, sendMode;
    private boolean noReconnect;
    public RequestBuilder2 setDataType(int type) { dataType = type; return this; }
    /**
     * Marks the request pending, so send takes the byte path.
     */
    public RequestBuilder2 setData(byte[] bytes) { binaryData = bytes; pending = true; return this; }
    /** When set, nothing is sent while the connection is down (no reconnect is started for it). */
    public RequestBuilder2 setNoReconnect(boolean b) { noReconnect = b; return this; }
    public RequestBuilder2 setSendMode(int mode) { sendMode = mode; return this; }
}
