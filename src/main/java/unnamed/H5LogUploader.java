package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The web pages' log lines (recordH5Log), by client id. Not shown by the code: the log server; the lines are
 * appended to files/kaihu_h5.log on this device.
 */
public final class H5LogUploader {
    private static H5LogUploader instance;
    private final File file;

    private H5LogUploader(Context context) {
        file = new File(context.getFilesDir(), "kaihu_h5.log");
    }

    public static synchronized H5LogUploader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity; the first
            // caller fixes the file.
            instance = new H5LogUploader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Synchronized, so lines written from different threads never interleave. extra and callback
     * are ignored, and nothing is called back.
     */
    public synchronized void upload(String clientId, String msg, Object extra, Object callback) {
        // Append mode: the file is created on first write and earlier lines are kept.
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(System.currentTimeMillis() + " " + clientId + " " + msg + "\n");
        } catch (IOException e) {
            // On a failed write the line is logged and dropped; the caller gets no exception.
            Logger.printStackTrace(e);
        }
    }
}
