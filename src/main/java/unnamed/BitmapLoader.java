package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class BitmapLoader {
    private static final BitmapLoader sInstance = new BitmapLoader();
    public static BitmapLoader getInstance() { return sInstance; }
    public interface LoadCallback {
    
    }
}
