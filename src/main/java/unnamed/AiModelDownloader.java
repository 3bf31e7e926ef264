/*
 * Keeps one downloader that fetches the model over HTTP on its own worker thread and reports the
 * outcome to whichever listener is set when the run ends. Callers check canDownload, then call
 * download; the downloading flag refuses a second run until the worker clears it. isModelReady
 * reads the marker back and needs its text to equal the url exactly, so another url reads as not
 * ready even though every url maps to the same folder. On any failure the folder is wiped and the
 * listener gets code -1.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Fetches the liveness check's model files (string kaihu_ai_model_down_url) into one folder of the app's files dir
 * (the check's base SDK dir), and tells one listener on a background thread. The model counts as ready once the
 * folder holds the marker, naming the url, that is written after a complete download. Not shown by the code: the archive's form; a zip is unpacked into
 * the folder, any other answer is kept there as one file under the url's last path segment.
 */
public final class AiModelDownloader {
    public interface DownloadListener {
        void onAIDownSuccess(String filePath);

        void onAIDownFailed(int code, String error);
    }

    private static final AiModelDownloader INSTANCE = new AiModelDownloader();
    private static final String MARKER = ".complete";
    /**
     * Volatile because the caller's thread and the worker thread both read and write these flags.
     */
    private volatile DownloadListener listener;
    private volatile boolean downloading;
    private volatile boolean cancelled;

    private AiModelDownloader() {
    }

    public static AiModelDownloader getInstance() {
        return INSTANCE;
    }

    public void setListener(DownloadListener listener) { this.listener = listener; }
    public boolean isDownloading() { return downloading; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    public File getModelDir(Context context) {
        return new File(context.getFilesDir(), "ai_model");
    }

    /**
     * The url is ignored: every url resolves to the same folder, so downloading one url wipes
     * another url's files and marker.
     */
    private File dirFor(Context context, String url) {
        return getModelDir(context);
    }

    public boolean isModelReady(Context context, String url) {
        try {
            // A missing marker throws IOException, which reads as not ready.
            byte[] b = java.nio.file.Files.readAllBytes(new File(dirFor(context, url), MARKER).toPath());
            return new String(b, "UTF-8").equals(url);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** A download may start when the url is set, none is running and the device is online. */
    public boolean canDownload(Context context, String url) {
        // A network type of "none" means offline; the url must also begin with "http", which
        // covers https.
        return url != null && url.startsWith("http") && !downloading && !"none".equals(FileUtils2.getNetworkType(context));
    }

    public void deleteModel(Context context, String url) {
        delete(dirFor(context, url));
    }

    /**
     * Depth-first because File.delete removes only empty directories; listFiles gives null for a
     * plain file or a missing path, which ends the recursion.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    public synchronized void download(Context context, final String url) {
        if (downloading) return;
        downloading = true;
        final File dir = dirFor(context, url);
        new Thread(() -> {
            try {
                // Wiping first drops any old marker, so a run that dies midway never leaves the
                // folder looking ready.
                delete(dir);
                dir.mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                try {
                    int status = conn.getResponseCode();
                    // Any status but 200, redirects included, fails the run.
                    if (status != HttpURLConnection.HTTP_OK) throw new java.io.IOException("HTTP " + status);
                    try (InputStream in = new BufferedInputStream(conn.getInputStream())) {
                        save(in, dir, url);
                    }
                } finally {
                    conn.disconnect();
                }
                // The marker is written only after save returns, so its presence means the whole
                // body was stored.
                java.nio.file.Files.write(new File(dir, MARKER).toPath(), url.getBytes("UTF-8"));
                // Cleared before the listener runs, so a listener may start another download at
                // once.
                downloading = false;
                DownloadListener l = listener;
                if (l != null) l.onAIDownSuccess(dir.getAbsolutePath());
            } catch (Exception e) {
                Logger.printStackTrace(e);
                // Removes partly written files so the folder holds neither half a model nor a
                // marker.
                delete(dir);
                downloading = false;
                DownloadListener l = listener;
                // A null exception message reaches the listener as the text "null".
                if (l != null) l.onAIDownFailed(-1, String.valueOf(e.getMessage()));
            }
        }, "AiModelDownloader").start();
    }

    private static void save(InputStream in, File dir, String url) throws java.io.IOException {
        // Marking lets the first two bytes be peeked and then replayed, so the zip reader or the
        // plain copy still sees the whole stream; zip archives begin with "PK".
        in.mark(4);
        boolean zip = in.read() == 'P' && in.read() == 'K';
        in.reset();
        if (zip) {
            ZipInputStream zin = new ZipInputStream(in);
            String root = dir.getCanonicalPath() + File.separator;
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                File out = new File(dir, e.getName());
                // Comparing canonical paths rejects entries such as "../x" that would resolve
                // outside the folder.
                if (!out.getCanonicalPath().startsWith(root)) throw new java.io.IOException("bad entry " + e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    copy(zin, out);
                }
            }
        } else {
            String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[?#].*", "");
            copy(in, new File(dir, name.isEmpty() ? "model" : name));
        }
    }

    private static void copy(InputStream in, File file) throws java.io.IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] b = new byte[8192];
            // Reads until read returns -1 at end of stream.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
    }
}
