/*
 * Runs each download as a task on a shared thread pool and posts every listener call to the main
 * looper, so listeners never run on the download thread. A download is known by the key
 * "url|path": running holds the keys in progress, and tokens tells which task currently owns each
 * key. Cancelling removes both entries; the task notices at its next chunk, fails with "cancelled"
 * and deletes its partial file.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a url into a file on a background thread and reports start, progress, finish or error
 * on the main thread. A download can be cancelled by its url and path; a partial file is removed.
 */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> running = ConcurrentHashMap.newKeySet();
    private final ConcurrentHashMap<String, Object> tokens = new ConcurrentHashMap<>();

    public interface DownloadListener {
        void onStart();

        void onProgress(long written, long total);

        void onFinish(String filePath);

        void onError(String msg);

        /** Text for a notification of the download (null: none). */
        String getShowMessage();
    }

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    /** Starts the download unless the same url and path are already downloading; overwrite replaces an existing file. */
    public void download(Context context, final DownloadListener listener, final String url, final String filePath, final boolean overwrite) {
        final String key = url + "|" + filePath;
        // A null listener returns silently; with a listener, a null url or path, or a key already
        // in running, gives onError and nothing starts. The add itself claims the key.
        if (listener == null || url == null || filePath == null || !running.add(key)) {
            if (listener != null) {
                listener.onError(url == null || filePath == null ? "no url or path" : "already downloading");
            }
            return;
        }
        final Object token = new Object();
        tokens.put(key, token);
        executor.execute(() -> {
            File file = new File(filePath);
            try {
                // An existing file without overwrite counts as done: onFinish is posted and no
                // connection opens.
                if (file.exists() && !overwrite) {
                    post(() -> listener.onFinish(filePath));
                    return;
                }
                post(listener::onStart);
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Any code outside 2xx fails, so a 404 reaches onError as "HTTP 404".
                if (conn.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                // -1 when the server sends no length.
                final long total = conn.getContentLengthLong();
                long written = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        // Checked after each read: a cancel, or a newer download that took the key
                        // with its own token, stops this one.
                        if (!running.contains(key) || tokens.get(key) != token) {
                            throw new java.io.IOException("cancelled");
                        }
                        out.write(buffer, 0, n);
                        written += n;
                        final long done = written;
                        // With an unknown total each progress call reports the bytes written as
                        // the total too, so it reads (done, done).
                        post(() -> listener.onProgress(done, total > 0 ? total : done));
                    }
                }
                post(() -> listener.onFinish(filePath));
            } catch (Exception e) {
                // The file is deleted after a cancel or while this task still owns the key, but
                // not when a newer download of the same key is writing it.
                if (!running.contains(key) || tokens.get(key) == token) {
                    file.delete();
                }
                final String msg = String.valueOf(e.getMessage());
                post(() -> listener.onError(msg));
            } finally {
                // Only the owner frees the key; after a cancel tokens.remove fails, so a newer
                // download's entries are left alone.
                if (tokens.remove(key, token)) {
                    running.remove(key);
                }
            }
        });
    }

    public void cancel(Context context, String url, String filePath) {
        tokens.remove(url + "|" + filePath);
        running.remove(url + "|" + filePath);
    }

    private void post(Runnable task) {
        mainHandler.post(task);
    }
}
