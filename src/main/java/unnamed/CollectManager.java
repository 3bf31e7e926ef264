package unnamed;

import com.evtanix.android.component.model.ZXMode;
import java.util.List;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CollectManager {
    private static final CollectManager sInstance = new CollectManager();
    private Object mListener;
    private Object mCollectListener;
    private String mSourceUrl;
    public static CollectManager getInstance() { return sInstance; }
    public boolean isCollected(String p0, String p1) { return false; }
    public Object getListener() { return mListener; }
    public Object refresh() { return null; }
    public Object clear() { return null; }
    public Object release() { return null; }
    public void setListener(Object p0) { mListener = p0; }
    public Object addListener(Object p0) { return null; }
    public Object requestCollections() { return null; }
    public List<ZXMode> getCollections() { return new java.util.ArrayList<>(); }
    public void setCollectListener(Object p0) { mCollectListener = p0; }
    public Object addCollect(String p0, String p1, String p2) { return null; }
    public Object removeCollect(String p0) { return null; }
    public int getCollectCount() { return 0; }
    public Object finishRequest() { return null; }
    public Object execute(Object p0) { return null; }
    public Object removeListener() { return null; }
    public Object removeListener(Object p0) { return null; }
    public Object deleteCollections(String[] p0) { return null; }
    public boolean hasCollected(String p0, String p1) { return false; }
    public void setSourceUrl(String p0) { mSourceUrl = p0; }
    public Object syncCollect(String p0, String p1, String p2) { return null; }
    public interface CollectListener {
    
    }
}
