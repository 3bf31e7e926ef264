package unnamed;

import java.util.List;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class BindManager {
    private static final BindManager sInstance = new BindManager();
    private BindListener mBindListener;
    public static BindManager getInstance() { return sInstance; }
    public static BindManager a() { return sInstance; }
    public BindListener getCurrent() { return null; }
    public void setBindListener(BindListener p0) { mBindListener = p0; }
    public BindListener getCurrentBind() { return null; }
    public Object getCurrentBindInfo() { return null; }
    public Object getBindInfo(Object p0) { return null; }
    public BindListener getDefault() { return null; }
    public boolean isBound(String p0) { return false; }
    public List<BindListener> getGames() { return new java.util.ArrayList<>(); }
    public BindListener findGame(String p0) { return null; }
    public List<BindListener> d() { return new java.util.ArrayList<>(); }
    public String b(String p0) { return null; }
    public static BindManager a(BindListener p0) { return null; }
}
