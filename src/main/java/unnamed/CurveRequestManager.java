package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import unnamed.CurveCtrlInterface;
import unnamed.CurvePageListener;
import unnamed.CurveRequestParam;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CurveRequestManager {
    private int mRid;
    public static CurveCtrlInterface getInstance() { return null; }
    public int getMode() { return 0; }
    public Object removeRequest(String p0) { return null; }
    public Object onTouchAction(int p0) { return null; }
    public Object refresh() { return null; }
    public Object init() { return null; }
    public HashMap<Integer,HashMap<Integer,ArrayList<Integer>>> getTechIdMap() { return new java.util.HashMap<>(); }
    public Object request(String p0) { return null; }
    public void setRid(int p0) { mRid = p0; }
    public Object removeMainRequest(String p0) { return null; }
    public Object removeTechRequest(String p0) { return null; }
    public Object requestHistory(String p0, String p1, int p2) { return null; }
    public Object clearCache(String p0) { return null; }
    public Object refreshRealData(String p0) { return null; }
    public Object removeCallback(String p0, Object p1) { return null; }
    public Object setSyncState(String p0, boolean p1) { return null; }
    public Object getReqInfoList(String p0) { return null; }
    public Object getCurveCtrlPage(String p0) { return null; }
    public Object dispatch(String p0, int p1, CurveRequestParam p2) { return null; }
    public Object registerPageListener(String p0, CurvePageListener p1) { return null; }
}
