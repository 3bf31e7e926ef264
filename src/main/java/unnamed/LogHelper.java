/*
 * Each record call opens the named file in append mode, writes one stamped line and closes it
 * again. Each with() call builds a new helper that holds only the folder.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Appends timestamped lines to a named log file in the plugin's log folder (files/kaihu/log/NAME.txt). */
public final class LogHelper {
    private final File dir;

    private LogHelper(Context context) {
        dir = VideoFileUtil.getLogDir(context);
    }

    public static LogHelper with(Context context) {
        return new LogHelper(context);
    }

    public void record(String text, String name) {
        // A new formatter is built per call because SimpleDateFormat cannot be shared across
        // threads.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter w = new FileWriter(new File(dir, name + ".txt"), true)) {
            w.write(time + " " + text + "\n");
        } catch (IOException e) {
            // On a failed write the line is lost and only the stack trace is printed.
            Logger.printStackTrace(e);
        }
    }
}
