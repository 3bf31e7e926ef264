package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class ComponentManager {
    private static final ComponentManager sInstance = new ComponentManager();
    private Object mResultListener;
    private Object mListener;
    public static ComponentManager getInstance() { return sInstance; }
    public Object unregisterAll() { return null; }
    public Object register(Object p0) { return null; }
    public void setResultListener(Object p0) { mResultListener = p0; }
    public Object removeResultListener() { return null; }
    public Object clearBindState() { return null; }
    public Object clearVerifyCodeState() { return null; }
    public Object requestBindPhone(String p0, String p1, String p2) { return null; }
    public Object continueLogin(AccountInfo p0) { return null; }
    public Object clear() { return null; }
    public Object clearListener() { return null; }
    public void setListener(Object p0) { mListener = p0; }
    public Object removeListener() { return null; }
    public Object addListener(Object p0) { return null; }
    public Object unregisterBindListener() { return null; }
    public Object registerBindListener(Object p0) { return null; }
    public interface ComponentListener {
    
    }
    public interface BindSuccessListener {
    
    }
    public interface ResultListener {
    
    }
    public interface Listener {
    
    }
    public interface BindListener {
    
    }
}
