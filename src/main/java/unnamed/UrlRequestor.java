package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a url in the background, parses the reply with the given processor and hands the result
 * to the callback. Status: 1 loading, 2 done, 3 failed. The reply is kept in the app's cache
 * directory under the requestor's name, so the processor reads it as a file.
 */
public class UrlRequestor {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = 3;

    public interface RequestCallback {
        void handleStruct(ParseResult struct);

        void changeInfoStatus(int status);
    }

    private final Context context;
    private final String name;
    private RequestCallback callback;

    public UrlRequestor(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void request(final String url, final DataProcessor processor) {
        notifyStatus(STATUS_LOADING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(context.getCacheDir(), name + ".dat");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0;) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    FileInputStream fis = new FileInputStream(file);
                    Object result = processor.parse(fis);
                    fis.close();
                    if (result instanceof ParseResult && callback != null) {
                        callback.handleStruct((ParseResult) result);
                    }
                    notifyStatus(result instanceof ParseResult ? STATUS_DONE : STATUS_FAILED);
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                    notifyStatus(STATUS_FAILED);
                }
            }
        }, "UrlRequestor-" + name).start();
    }

    private void notifyStatus(int status) {
        if (callback != null) {
            callback.changeInfoStatus(status);
        }
    }
}
