package unnamed;

import java.util.ArrayList;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CbasManager {
    private static final CbasManager sInstance = new CbasManager();
    public static CbasManager getInstance() { return sInstance; }
    public boolean isSwitchOn() { return false; }
    public boolean hasData() { return false; }
    public ArrayList<CbasManager.CbasItem> getItems() { return new java.util.ArrayList<>(); }
    public int getCurrentCbasId() { return 0; }
    public Object getCbasId(int p0) { return null; }
    public static class CbasItem {
    
    }
}
