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
    public void removeCallback(Object p0) {}
    public void setProductCode(String p0) { mProductCode = p0; }
    public void addRequest() {}
    public DataRequest() {}
    public DataRequest(Context p0, Object p1) {}
    public interface Callback {
    
    }
}
