package unnamed;

/** Whether the Android platform classes are at hand, so a Looper can be asked for. */
public final class PlatformUtil {
    private PlatformUtil() {
    }

    public static boolean isLooperAvailable() {
        try {
            Class.forName("android.os.Looper");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
