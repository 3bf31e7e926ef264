package unnamed;

import android.content.Context;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class DataRequest {
    private Object mListener;
    private Object mHost;
    private Object mCallback;
    private String mProductCode;
    public void request() {}
    public void a() {}
    public void requestHistory(String p0, boolean p1) {}
    public void init(int p0, int p1, int[] p2) {}
    public void setRequestParams(int p0, int p1, int[] p2) {}
    public void removeRequest() {}
    public void setListener(Object p0) { mListener = p0; }
    public void destroy() {}
    public boolean hasReceivedResponse() { return false; }
    public void cancel() {}
    public void setHost(Object p0) { mHost = p0; }
    public Object isRequesting() { return null; }
    public void a(int p0, int p1, int[] p2) {}
    public void a(Object p0) {}
    public void a(boolean p0) {}
    public void setCallback(Object p0) { mCallback = p0; }
    public void removeCallback(Object p0) { if (mCallback == p0) mCallback = null; }
    public void setProductCode(String p0) { mProductCode = p0; }
    public void addRequest() {}
    public DataRequest() {}
    public DataRequest(Context p0, Object p1) {}
    /**
     * Fetches url on a background thread and hands the parser's result to the callback's handleStruct; a
     * failure reaches changeInfoStatus: 5 timed out, 6 network unreachable, 7 unreadable data, 4 other.
     * The loading text is what the caller shows meanwhile.
     */
    public void request(final String url, final DataProcessor parser, String loadingText) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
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
                    status = 5;
                } catch (java.io.IOException e) {
                    status = 6;
                } catch (RuntimeException e) {
                    status = 7;
                } finally {
                    if (conn != null) conn.disconnect();
                }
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
