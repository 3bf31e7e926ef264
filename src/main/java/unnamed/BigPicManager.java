package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import java.util.ArrayList;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class BigPicManager {
    private static final BigPicManager sInstance = new BigPicManager();
    public static BigPicManager getInstance() { return sInstance; }
    public Bitmap loadBitmap(Context p0, String p1, String p2, String p3) { return null; }
    public ArrayList loadEntries(String p0) { return new java.util.ArrayList<>(); }
    public Object addChangeListener(String p0, Object p1) { return null; }
    public Object removeChangeListener(Object p0, String p1) { return null; }
    public Object registerListener(String p0, Object p1) { return null; }
    public Object unregisterListener(Object p0, String p1) { return null; }
    public interface BigPicChangeListener {
    
    }
}
