package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/** Writes an uncaught crash of the account-opening plug-in to its log folder, then hands it on. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        // Holds the application context so the handler does not keep an activity alive.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        File file = new File(VideoFileUtil.getLogDir(context), "crash_" + System.currentTimeMillis() + ".log");
        // A failure while writing the log is swallowed so the crash still reaches the previous
        // handler.
        try (PrintWriter w = new PrintWriter(new FileWriter(file))) {
            w.println("thread: " + t.getName());
            e.printStackTrace(w);
        } catch (Exception ignored) {
            // nothing more can be done
        }
        // Handing on lets the earlier handler, usually the default one, end the process as usual.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
