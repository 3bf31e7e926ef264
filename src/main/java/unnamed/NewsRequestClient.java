/*
 * Runs at most one load at a time. request() either parses a cached file on the caller's thread,
 * or starts a worker thread that streams the reply into a temporary file and hands it to
 * deliver(). The volatile worker field marks the load that is still wanted: cancel(), a newer
 * request() and finish() clear it, and a worker that finds itself no longer current drops its
 * result without reporting. deliver() parses with the given processor, fills in the request url on
 * news results and reports through the listener. For network loads those listener calls come on
 * the worker thread.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Loads a news list page over HTTP on a worker thread, keeps the reply in the cache file when one
 * is given, parses it with the page's processor and reports the status and the result.
 * Status: 4 loading, 2 loaded, 5 timed out, 6 no network, 7 failed or cancelled.
 */
public class NewsRequestClient {
    /** The news block hearing the client. */
    public interface StatusListener {
        /**
         * Called on every status change, including changes made from the worker thread.
         */
        void changeInfoStatus(int status);

        /**
         * Receives a parsed result before the loaded status for it is reported, and is never
         * called with null.
         */
        void handleStruct(ParseResult result);
    }

    public static final int STATUS_LOADED = 2;
    public static final int STATUS_LOADING = 4;
    public static final int STATUS_TIMEOUT = 5;
    public static final int STATUS_NO_NETWORK = 6;
    public static final int STATUS_FAILED = 7;
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final String name;
    private StatusListener listener;
    /**
     * Starts as loaded, so a client that has never requested reports 2.
     */
    private volatile int status = STATUS_LOADED;
    /**
     * The thread whose result is still wanted, or null when idle; a thread that no longer matches
     * this field reports nothing.
     */
    private volatile Thread worker;

    public NewsRequestClient(Context context, String name) {
        // Keeps the application context where there is one, so the client does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRequesting() {
        return worker != null;
    }

    public void cancel() {
        Thread t = worker;
        // Cleared before the interrupt, so the running thread already sees itself replaced when it
        // next checks.
        worker = null;
        if (t != null) {
            t.interrupt();
            // Reported only when a load was running; cancelling an idle client changes nothing.
            setStatus(STATUS_FAILED);
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        if (listener != null) {
            listener.changeInfoStatus(newStatus);
        }
    }

    private boolean online() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @param cacheDir  directory of the cache file, or null for the app's cache directory
     * @param cacheFile name of the cache file, or null to keep no copy
     * @param doNotRefresh when the cache file exists, parse it instead of loading the url
     */
    public void request(final String url, final DataProcessor processor, final String cacheDir, final String cacheFile,
            final boolean doNotRefresh) {
        if (url == null || processor == null) {
            return;
        }
        // Without a directory, the cache goes to a "news" folder in the app's cache directory.
        File dir = cacheDir != null ? new File(cacheDir) : new File(context.getCacheDir(), "news");
        final File target = new File(dir, cacheFile != null ? cacheFile : name + ".tmp");
        // A cached file is used only when it has an explicit name; it is parsed synchronously and
        // no network check is made.
        if (doNotRefresh && cacheFile != null && target.isFile()) {
            deliver(url, processor, target);
            return;
        }
        // Being offline leaves any running load alone and reports 6 at once.
        if (!online()) {
            setStatus(STATUS_NO_NETWORK);
            return;
        }
        // A running load is cancelled first, which reports 7 before the 4 of the new load.
        cancel();
        setStatus(STATUS_LOADING);
        Thread t = new Thread(() -> {
            HttpURLConnection conn = null;
            File part = null;
            try {
                dir.mkdirs();
                // The reply goes to a fresh temporary file in the target's directory, so the cache
                // file is replaced only by a complete reply and renameTo stays within one
                // directory.
                part = File.createTempFile("news", ".part", dir);
                String address = NetworkEnvironment.webUrl(url);
                conn = (HttpURLConnection) new URL(address).openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                // Only the current worker delivers; a cancelled or superseded thread finishes its
                // download and throws it away.
                if (Thread.currentThread() == worker) {
                    worker = null;
                    // With a cache name, the part file is renamed onto the target; without one, or
                    // if the rename fails, the temporary file itself is parsed and then deleted in
                    // finally.
                    File loaded = cacheFile != null && part.renameTo(target) ? target : part;
                    deliver(url, processor, loaded);
                }
            } catch (SocketTimeoutException e) {
                // The connect and read timeouts are each 15 seconds, and either one gives status 5
                // rather than 7.
                finish(STATUS_TIMEOUT);
            } catch (Exception e) {
                finish(STATUS_FAILED);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (part != null) {
                    // After a successful rename the part file no longer exists, so this delete
                    // does nothing.
                    part.delete();
                }
            }
        }, "news-" + name);
        worker = t;
        t.start();
    }

    private void finish(int newStatus) {
        // A cancelled or replaced thread reports nothing, so it cannot overwrite a later load's
        // status.
        if (worker == Thread.currentThread()) {
            worker = null;
            setStatus(newStatus);
        }
    }

    private void deliver(String url, DataProcessor processor, File file) {
        Object result;
        try (FileInputStream in = new FileInputStream(file)) {
            result = processor.parse(in);
        } catch (Exception e) {
            // An unreadable file or a parser exception is handled like an unknown result and gives
            // status 7.
            result = null;
        }
        // a news page tells its readers which url (page, tag) it answers
        if (result instanceof NewsParseResult && ((NewsParseResult) result).getRequestUrl() == null) {
            ((NewsParseResult) result).setRequestUrl(url);
        }
        if (result instanceof ParseResult) {
            // the block takes the result first: its loaded status redraws the list from it
            if (listener != null) {
                listener.handleStruct((ParseResult) result);
            }
            // Example: a processor returning a ParseResult gives handleStruct and then status 2;
            // returning null or any other type gives only status 7.
            setStatus(STATUS_LOADED);
        } else {
            setStatus(STATUS_FAILED);
        }
    }
}
