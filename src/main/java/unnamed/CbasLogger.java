package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CbasLogger {
    public static void logEvent(String p0, int p1, int p2, String p3) {}
    public static void logEvent(String p0) {}
    public static void logEvent(String p0, int p1, int p2, String p3, String p4) {}
    public static void flush() {}
    public void get(String p0) {}
    public static final CbasLogger instance = new CbasLogger();
    public static final CbasLogger displayModelIds = new CbasLogger();
}
