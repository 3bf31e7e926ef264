/*
 * Logs to logcat and, once init has given the singleton a directory in the test setting, also
 * appends each line to log.txt there. Every public method funnels into write, which chooses the
 * level, appends a throwable's stack trace and uses TAG for logcat when the tag is null. Lines
 * reach the file only while getInstance has created the instance and init has set logFile. release
 * drops the instance, which stops file output but leaves logcat output unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Log helper: logcat, plus a log file in the directory that {@link #init} names when it runs in the test environment. */
public final class Logger {
    public static boolean DEBUG = false;
    private static final String TAG = "Hexin";
    private static Logger instance;
    private File logFile;

    private Logger() {
    }

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    /** Starts writing a log file under logDir when isTest is set. */
    public void init(Context context, File logDir, boolean isTest) {
        // Each call replaces the previous target; isTest false or a null directory sets it to
        // null, which turns file output off.
        logFile = isTest && logDir != null ? new File(logDir, "log.txt") : null;
    }

    public static synchronized void release() {
        instance = null;
    }

    private static void write(int level, String tag, String msg, Throwable t) {
        String text = String.valueOf(msg);
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(level, tag == null ? TAG : tag, text);
        // The instance is read once, so the null check and the write use the same object.
        Logger self = instance;
        if (self != null && self.logFile != null) {
            // The directory is created again on every write, and each line opens, appends to and
            // closes the file.
            self.logFile.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(self.logFile, true)) {
                // The file line carries the raw tag, so a null tag is written as "null" here while
                // logcat shows TAG; a line looks like "<millis> Net: hello".
                w.write(System.currentTimeMillis() + " " + tag + ": " + text + "\n");
            } catch (IOException ignored) {
                // the file log is best effort; logcat has the line
            }
        }
    }

    public static void log(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void info(String msg) { write(Log.INFO, TAG, msg, null); }
    public static void info(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void i(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void debug(String msg) { write(Log.DEBUG, TAG, msg, null); }
    public static void debug(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void d(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }

    /** Joins the parts with spaces, as one debug line. */
    public static void debug(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(sb.length() > 0 ? " " : "").append(p);
        }
        write(Log.DEBUG, TAG, sb.toString(), null);
    }

    public static void warn(String msg) { write(Log.WARN, TAG, msg, null); }
    public static void warn(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public static void w(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public static void error(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public static void e(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public static void logError(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public static void error(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void logException(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }

    public static void printStackTrace(Throwable t) { write(Log.WARN, TAG, "", t); }
    public static void printException(Throwable t) { write(Log.WARN, TAG, "", t); }
    public static void logException(Throwable t) { write(Log.WARN, TAG, "", t); }
    public static void error(Throwable t) { write(Log.ERROR, TAG, "", t); }
    public static void e(Throwable t) { write(Log.ERROR, TAG, "", t); }
}
