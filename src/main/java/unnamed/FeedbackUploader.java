/*
 * Each upload runs on its own background thread. uploadText url-encodes the fields, while
 * uploadFile builds a multipart head and tail around the file. Both hand their bytes to post,
 * which announces the total size, streams the body, reads the reply and reports a result. Every
 * callback is posted to the main looper. All uploads share the one callback field, so overlapping
 * uploads report to the same listener. Any exception becomes a network error carrying the
 * exception's message, which may be null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the user's feedback to the feedback server: the form fields alone (url-encoded POST) or
 * with a picture (multipart POST). The callback hears, on the main thread, the start, the bytes
 * sent and the result: 1 with the server's reply, 2 when the server answered with an error,
 * 3 when the server could not be reached.
 */
public class FeedbackUploader {
    public static final int RESULT_OK = 1;
    public static final int RESULT_SERVER_ERROR = 2;
    public static final int RESULT_NETWORK_ERROR = 3;
    private static final FeedbackUploader INSTANCE = new FeedbackUploader();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Each post reads this once into a local, so a callback cleared by setCallback between the
     * null check and the call is not hit.
     */
    private volatile UploadCallback callback;

    public interface UploadCallback {
        void onStart(long fileSize);

        void onProgress(long progress);

        void onUploadResult(int result, String message);
    }

    public static FeedbackUploader getInstance() {
        return INSTANCE;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void uploadText(final String url, final Map<String, String> params) {
        new Thread(() -> {
            StringBuilder body = new StringBuilder();
            try {
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        // Keys and values are encoded as UTF-8 form text, and a null value becomes
                        // empty: {q: "a b", r: null} gives "q=a+b&r=".
                        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                }
                byte[] bytes = body.toString().getBytes("UTF-8");
                // No file and no tail, so only the encoded body is sent and onProgress is never
                // called.
                post(url, "application/x-www-form-urlencoded", bytes, null, null);
            } catch (Exception e) {
                deliver(RESULT_NETWORK_ERROR, e.getMessage());
            }
        }, "feedback-upload").start();
    }

    public void uploadFile(final String path, final String fieldName, final String url, final Map<String, String> params) {
        new Thread(() -> {
            // The boundary is built from the current time in milliseconds and marks each part and
            // the end of the body.
            String boundary = "----feedback" + System.currentTimeMillis();
            try {
                // The field parts and the file part's header are built in memory first, so their
                // exact byte count is known before the connection opens.
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(head);
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
                    }
                }
                File file = new File(path);
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fieldName
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes("UTF-8"));
                byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
                post(url, "multipart/form-data; boundary=" + boundary, head.toByteArray(), file, tail);
            } catch (Exception e) {
                deliver(RESULT_NETWORK_ERROR, e.getMessage());
            }
        }, "feedback-upload").start();
    }

    private void post(String url, String contentType, byte[] head, File file, byte[] tail) throws Exception {
        // head.length plus file length plus tail length gives the size that onStart reports and
        // the connection uses as its fixed length, e.g. 300 + 10000 + 40 = 10340 bytes.
        final long size = head.length + (file != null ? file.length() : 0) + (tail != null ? tail.length : 0);
        main.post(() -> {
            UploadCallback cb = callback;
            if (cb != null) {
                cb.onStart(size);
            }
        });
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("Content-Type", contentType);
        // With a fixed length the body is streamed rather than buffered whole, and exactly size
        // bytes must be written before the response is read.
        conn.setFixedLengthStreamingMode(size);
        long sent = 0;
        try (OutputStream os = conn.getOutputStream()) {
            os.write(head);
            sent += head.length;
            if (file != null) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // Progress counts the head and the file bytes sent so far but never the tail,
                    // so in the example above the last report is 10300 of 10340.
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        sent += n;
                        final long progress = sent;
                        main.post(() -> {
                            UploadCallback cb = callback;
                            if (cb != null) {
                                cb.onProgress(progress);
                            }
                        });
                    }
                }
                os.write(tail);
            }
        }
        int code = conn.getResponseCode();
        // Codes from 400 up are read from the error stream. That stream may be null, which leaves
        // the message empty.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                reply.write(buf, 0, n);
            }
            in.close();
        }
        conn.disconnect();
        // Only 200 counts as success. Any other code, such as 201 or 404, reports
        // RESULT_SERVER_ERROR with the reply body as the message.
        deliver(code == HttpURLConnection.HTTP_OK ? RESULT_OK : RESULT_SERVER_ERROR, reply.toString("UTF-8"));
    }

    private void deliver(final int result, final String message) {
        main.post(() -> {
            UploadCallback cb = callback;
            if (cb != null) {
                cb.onUploadResult(result, message);
            }
        });
    }
}
