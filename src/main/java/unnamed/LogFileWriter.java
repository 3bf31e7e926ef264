/*
 * Formatted lines collect in an in-memory buffer that flush moves to log.txt once it reaches
 * bufferSize, and also on close. After each append the file size is checked, and a file that is
 * too large is rolled. Rolling then prunes the oldest rolled files. All writes and flushes
 * synchronize on the writer, so the buffer and the files are touched by one thread at a time.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * Writes log lines to log.txt in the log folder. A file that grows past maxFileSize is rolled to
 * log_TIME.txt (gzipped when compress is on); beyond maxFileCount rolled files the oldest go unless
 * keepOldFiles is set.
 */
public class LogFileWriter extends BaseLogWriter {
    public static final String CURRENT_FILE = "log.txt";

    public final File logDir;
    public final boolean encrypt;
    public final boolean compress;
    public final int bufferSize;
    public boolean printToConsole;
    public int maxFileSize = 2 * 1024 * 1024;
    public boolean keepOldFiles;
    public int maxFileCount = 5;
    public final StringBuilder buffer = new StringBuilder();

    public LogFileWriter(File logDir, boolean encrypt, boolean compress, int bufferSize) {
        this.logDir = logDir;
        this.encrypt = encrypt;
        this.compress = compress;
        this.bufferSize = bufferSize;
    }

    public void setPrintToConsole(boolean printToConsole) {
        this.printToConsole = printToConsole;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setKeepOldFiles(boolean keepOldFiles) {
        this.keepOldFiles = keepOldFiles;
    }

    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    @Override
    protected synchronized void write(PooledEvent event, String text) {
        String line = text == null ? "" : text;
        if (printToConsole) {
            // The event type is clamped into the android.util.Log priority range, so type 9 prints
            // as ASSERT and type 0 prints as VERBOSE.
            Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, event.getType())), event.getName(), line);
        }
        buffer.append(line).append('\n');
        // A bufferSize of zero or less flushes on every line.
        if (buffer.length() >= bufferSize) {
            flush();
        }
    }

    public synchronized void flush() {
        // When the buffer is empty or the folder cannot be created, nothing is written and
        // buffered lines wait for the next flush.
        if (buffer.length() == 0 || (!logDir.exists() && !logDir.mkdirs())) {
            return;
        }
        File current = new File(logDir, CURRENT_FILE);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(current, true), StandardCharsets.UTF_8)) {
            out.write(buffer.toString());
            // The buffer is cleared only after a successful write, so lines from a failed write
            // are kept for the next attempt.
            buffer.setLength(0);
        } catch (IOException e) {
            Log.e("LogFileWriter", "write failed", e);
            return;
        }
        // The size is checked after appending, so log.txt can exceed maxFileSize by one flush
        // before it is rolled and a fresh log.txt is started.
        if (current.length() > maxFileSize) {
            roll(current);
        }
    }

    @Override
    public void close() {
        flush();
        super.close();
    }

    private void roll(File current) {
        // The fixed-width, zero-padded stamp makes name order equal age order, which the pruning
        // sort relies on.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File rolled = new File(logDir, "log_" + stamp + (compress ? ".txt.gz" : ".txt"));
        try {
            if (compress) {
                try (InputStream in = new FileInputStream(current);
                     OutputStream out = new GZIPOutputStream(new FileOutputStream(rolled))) {
                    byte[] chunk = new byte[8192];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        out.write(chunk, 0, n);
                    }
                }
                // The source is deleted only after the gzip stream is closed, so the rolled copy
                // is complete first.
                current.delete();
            } else if (!current.renameTo(rolled)) {
                // If the rename fails, log.txt stays in place and keeps growing, and no pruning
                // runs.
                return;
            }
        } catch (IOException e) {
            Log.e("LogFileWriter", "roll failed", e);
            return;
        }
        if (keepOldFiles) {
            return;
        }
        // The log_ prefix matches only rolled files, never log.txt itself.
        File[] old = logDir.listFiles((dir, name) -> name.startsWith("log_"));
        if (old != null && old.length > maxFileCount) {
            Arrays.sort(old, (a, b) -> a.getName().compareTo(b.getName()));
            // With 7 rolled files and maxFileCount 5, the loop deletes the first 2, which are the
            // oldest.
            for (int i = 0; i < old.length - maxFileCount; i++) {
                old[i].delete();
            }
        }
    }
}
