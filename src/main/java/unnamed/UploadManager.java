package unnamed;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Uploads one file as a multipart/form-data POST (the file under its field name plus text
 * fields). The listeners hear the size, the progress and the result: code 1 with the server's
 * reply, or 2 with the error text.
 */
public final class UploadManager {
    /** Result and progress of an upload, as the image page hears them. */
    public interface Callback {
        void onUploadDone2(int responseCode, String message);

        void onProgress(long progress);

        void onTotal(long total);
    }

    /** Result and progress of an upload, as the web image uploader hears them. */
    public interface UploadListener {
        void onUploadDone(int responseCode, String message);

        void initUpload(long fileSize);

        void onUploadProcess(long uploadSize);
    }

    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 2;
    private static final UploadManager INSTANCE = new UploadManager();
    /**
     * One of each at a time; a new set replaces the old, and both hear every event.
     */
    private volatile Callback callback;
    private volatile UploadListener listener;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    /** Uploads on the calling thread when {@code sync}, else on a thread of its own. */
    public void upload(final String filePath, final String fileKey, final String url,
                       final Map<String, String> params, boolean sync) {
        // Asynchronous uploads call the listeners on the upload thread, not the UI thread.
        Runnable task = () -> doUpload(filePath, fileKey, url, params);
        if (sync) {
            task.run();
        } else {
            new Thread(task, "UploadManager").start();
        }
    }

    private void doUpload(String filePath, String fileKey, String url, Map<String, String> params) {
        // The boundary changes on every call, built from the current time.
        String boundary = "----upload" + System.currentTimeMillis();
        File file = filePath == null ? null : new File(filePath);
        HttpURLConnection conn = null;
        try {
            if (file == null || !file.isFile() || url == null) {
                // A missing file or address reaches the catch below and is reported as a failure
                // with the path as message.
                throw new java.io.FileNotFoundException(String.valueOf(filePath));
            }
            long total = file.length();
            // The size is reported before connecting, so listeners hear it even when the
            // connection fails.
            notifyTotal(total);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                 InputStream in = new FileInputStream(file)) {
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Text fields come first, in the map's order, as UTF-8 with values written
                        // as given.
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                }
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                byte[] buf = new byte[8192];
                long sent = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    sent += n;
                    // Reported after each chunk of up to 8192 bytes, e.g. a 20000-byte file
                    // reports 8192, 16384, 20000.
                    notifyProgress(sent);
                }
                // Closing boundary; both streams close before the response is read.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream, which may be null.
            InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (body != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = body.read(buf)) > 0) {
                    reply.write(buf, 0, n);
                }
                body.close();
            }
            String text = reply.toString("UTF-8");
            // Only 200 counts as success; any other code, e.g. 201, gives RESULT_FAIL with the
            // reply text.
            notifyDone(code == HttpURLConnection.HTTP_OK ? RESULT_OK : RESULT_FAIL, text);
        } catch (Exception e) {
            // Any exception ends as RESULT_FAIL; a null message is sent as "null".
            notifyDone(RESULT_FAIL, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                // Runs on every path, success or failure.
                conn.disconnect();
            }
        }
    }

    private void notifyTotal(long total) {
        // Each field is read once, so a concurrent set cannot change it between the check and the
        // call.
        Callback c = callback;
        UploadListener l = listener;
        if (c != null) {
            c.onTotal(total);
        }
        if (l != null) {
            l.initUpload(total);
        }
    }

    private void notifyProgress(long sent) {
        Callback c = callback;
        UploadListener l = listener;
        if (c != null) {
            c.onProgress(sent);
        }
        if (l != null) {
            l.onUploadProcess(sent);
        }
    }

    private void notifyDone(int code, String message) {
        Callback c = callback;
        UploadListener l = listener;
        if (c != null) {
            c.onUploadDone2(code, message);
        }
        if (l != null) {
            l.onUploadDone(code, message);
        }
    }
}
