/*
 * setListener stores the page and registers it with the base class only if it is a
 * TableDataListener. Each table request arms a 20-second timeout on AppContextHolder's handler;
 * receive and removeRequest disarm it, a repeated request restarts it, and it fires
 * receiveDataTimeOut only while a request is still outstanding. The URL form runs on
 * BackgroundExecutor and calls the Callback from that background thread.
 */
package unnamed;

import android.content.Context;

/**
 * A trade page's table request (frame, page, requested columns), built on WithdrawalsQuery: the
 * page that is set as listener, host or callback (a DataRequestHost.TableDataListener) gets the rows,
 * the whole table, a text answer, or the timeout. It also fetches a URL and parses it (request(url,
 * parser, text)) for a DataRequest.Callback.
 */
public class DataRequest extends WithdrawalsQuery {
    private static final long TIMEOUT_MS = 20000;
    private Object mCallback;
    private String mProductCode;
    private int mFrameId, mPageId;
    private boolean mRequesting, mReceived;
    /**
     * Reads the listener when it fires, so whoever is set at that moment hears the timeout; the
     * mRequesting check makes a timeout that lost the race against receive do nothing.
     */
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            Object l = mCallback;
            if (mRequesting && l instanceof DataRequestHost.TableDataListener) {
                mRequesting = false;
                ((DataRequestHost.TableDataListener) l).receiveDataTimeOut();
            }
        }
    };

    @Override
    public void init(int frameId, int pageId, int[] fields) {
        // The ids are kept for requestHistory, which sends without going through the base class.
        super.init(frameId, pageId, fields);
        mFrameId = frameId;
        mPageId = pageId;
    }
    public void setRequestParams(int p0, int p1, int[] p2) { init(p0, p1, p2); }

    /** Sets who hears the answers (a TableDataListener, or a Callback for the URL form). */
    public void setListener(Object p0) {
        mCallback = p0;
        // Any other listener, such as a Callback, is kept for the URL form but registers null with
        // the base.
        setTableDataReceiver(p0 instanceof DataRequestHost.TableDataListener ? (DataRequestHost.TableDataListener) p0 : null);
    }
    public void setHost(Object p0) { setListener(p0); }
    public void setCallback(Object p0) { setListener(p0); }
    /**
     * Clears only if p0 is still the current listener, so a stale page cannot detach a newer one.
     */
    public void removeCallback(Object p0) { if (mCallback == p0) setListener(null); }

    /** Asks for the table; refresh asks the server again rather than for a buffered answer. */
    @Override
    public void request(boolean refresh) {
        // The timer is armed before sending, so a reply that reaches receive during the call still
        // finds it to cancel.
        started();
        super.request(refresh);
    }

    /** Asks for a page of the history table with the given control text. */
    public void requestHistory(String text, boolean refresh) {
        started();
        String t = text == null ? "" : text;
        // Example: "page=2" with refresh becomes "page=2\r\nrefresh=1"; empty or null text becomes
        // "refresh=1".
        if (refresh) t = t.isEmpty() ? "refresh=1" : t + "\r\nrefresh=1";
        com.evtanix.middleware.MiddlewareProxy.request(mFrameId, mPageId, InstanceIdManager.getInstanceId(this), t);
    }

    private void started() {
        mRequesting = true;
        // Removing first leaves one pending timeout however often requests repeat; each request
        // restarts the 20 seconds.
        AppContextHolder.getHandler().removeCallbacks(mTimeout);
        AppContextHolder.getHandler().postDelayed(mTimeout, TIMEOUT_MS);
    }

    @Override
    public void receive(DataStruct data) {
        mRequesting = false;
        // Nothing resets mReceived, so it stays true after the first reply.
        mReceived = true;
        AppContextHolder.getHandler().removeCallbacks(mTimeout);
        super.receive(data);
    }

    public boolean hasReceivedResponse() { return mReceived; }
    public boolean isRequesting() { return mRequesting; }

    /** Stops listening for the answer in flight; the page and listener stay for the next request. */
    public void removeRequest() {
        mRequesting = false;
        AppContextHolder.getHandler().removeCallbacks(mTimeout);
        // Also gives up this object's instance id; addRequest or requestHistory takes one again.
        InstanceIdManager.removeInstance(this);
    }
    public void cancel() { removeRequest(); }
    public void destroy() { removeRequest(); setListener(null); }
    public void addRequest() { InstanceIdManager.getInstanceId(this); }
    public void setProductCode(String p0) { mProductCode = p0; }
    public DataRequest() {}
    /**
     * The Context is not kept.
     */
    public DataRequest(Context p0, Object p1) { setListener(p1); }

    /**
     * Fetches url on a background thread and hands the parser's result to the callback's handleStruct; a
     * failure reaches changeInfoStatus: 5 timed out, 6 network unreachable, 7 unreadable data, 4 other.
     * The loading text is what the caller shows meanwhile.
     */
    public void request(final String url, final DataProcessor parser, String loadingText) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 0 means success: it stays 0 only for HTTP 200 with a non-null parse result; a
                // null parser also gives 7.
                int status = 0;
                ParseResult result = null;
                java.net.HttpURLConnection conn = null;
                try {
                    conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    if (conn.getResponseCode() != 200) {
                        status = 4;
                    } else {
                        try (java.io.InputStream in = conn.getInputStream()) {
                            result = parser != null ? parser.parse(in) : null;
                        }
                        if (result == null) status = 7;
                    }
                } catch (java.net.SocketTimeoutException e) {
                    // This catch must come before the IOException one because
                    // SocketTimeoutException is a subclass; a malformed URL, also an IOException,
                    // lands in status 6.
                    status = 5;
                } catch (java.io.IOException e) {
                    status = 6;
                } catch (RuntimeException e) {
                    status = 7;
                } finally {
                    if (conn != null) conn.disconnect();
                }
                // A listener changed or removed during the fetch decides who hears the result;
                // only a Callback is told.
                Object cb = mCallback;
                if (cb instanceof Callback) {
                    if (status == 0) ((Callback) cb).handleStruct(result);
                    else ((Callback) cb).changeInfoStatus(status);
                }
            }
        });
    }

    /** Hears the replies of a DataRequest. */
    public interface Callback {
        default void handleStruct(ParseResult result) {}
        default void changeInfoStatus(int status) {}
        default void receiveSMSPayConfigData(java.util.HashMap<Integer, Object> pay) {}
    }
}
