package unnamed;

import com.telnevio.liveaddons.http.Headers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Runs one Task on TaskManager's executor: tells the listener it starts, makes the task's HTTP
 * request (limitTimePerTask, in ms, bounds connecting and reading when above 0), hands the response
 * headers and the body to the task's parseResponse and the parsed result to onItemAdded,
 * and always ends with onFinish. A failed request or parse is logged and adds no item.
 */
public class TaskRunnable<T> implements Runnable {
    private final Task<T> task;
    private final RequestListener<T> listener;
    private final int limitTimePerTask;

    public TaskRunnable(Task<T> task, RequestListener<T> listener, int limitTimePerTask) {
        this.task = task;
        this.listener = listener;
        this.limitTimePerTask = limitTimePerTask;
    }

    @Override
    public void run() {
        // Called outside the try, so if onStart throws, onFinish is never called.
        listener.onStart();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setRequestMethod(task.method.name());
            // At 0 or below the connection keeps its default timeouts.
            if (limitTimePerTask > 0) {
                connection.setConnectTimeout(limitTimePerTask);
                connection.setReadTimeout(limitTimePerTask);
            }
            Headers headers = new Headers();
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                // getHeaderFields keys the status line under null, which is skipped here.
                if (e.getKey() != null) headers.put(e.getKey(), e.getValue());
            }
            // An error status reads the error stream, because getInputStream throws for it. The
            // error stream may be null, which leaves the body empty.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
                in.close();
            }
            // An error response still goes to parseResponse, with the error body.
            listener.onItemAdded(new TaskResult<>(task.parseResponse(headers, body.toByteArray())));
        } catch (Exception e) {
            // Any failure, in parseResponse or onItemAdded too, is only logged and adds no item.
            Logger.logException(e);
        } finally {
            if (connection != null) connection.disconnect();
            // Runs after success and failure alike.
            listener.onFinish();
        }
    }
}
