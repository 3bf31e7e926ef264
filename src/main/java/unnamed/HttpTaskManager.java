/*
 * Runs HttpRequest objects in the background and delivers each HttpResponse to that request's
 * listener on the main looper. submit wraps a request in a FutureTask under a fresh int id and
 * runs it on a fixed pool of three threads. The tasks map is shared by submit, the worker and
 * cancel. Whichever of them removes an id first decides the outcome, so a cancelled request never
 * reaches its listener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import netlib.http.core.base.client.header.HeaderPair;
import netlib.http.core.base.client.request.HttpRequest;
import netlib.http.core.base.client.response.HttpResponse;

/**
 * Runs the requests that web pages forward through the bridge (HttpURLConnection on a small pool) and hands
 * each answer to its request's listener on the main thread. A request can be cancelled by the id submit gave.
 */
public final class HttpTaskManager {
    /**
     * Created lazily under the class lock; the context passed to getInstance is not used.
     */
    private static HttpTaskManager instance;
    /**
     * At most three requests run at once; further ones wait in the executor's queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<>();
    /**
     * Ids start at 1 and rise by one with each submit.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);

    private HttpTaskManager() {
    }

    public static synchronized HttpTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpTaskManager();
        }
        return instance;
    }

    public int submit(final HttpRequest request) {
        final int id = nextId.getAndIncrement();
        final FutureTask<Void> task = new FutureTask<Void>(() -> {
            final HttpResponse response = execute(request);
            // Removing the id marks the task done. If cancel removed it first, the response is
            // dropped and the listener is not called.
            if (tasks.remove(id) != null && request.getOnResponseListener() != null) {
                main.post(() -> request.getOnResponseListener().onResponse(response));
            }
        }, null);
        // Registered before the task reaches the pool, so the worker's remove always finds it
        // unless cancel came first.
        tasks.put(id, task);
        pool.execute(task);
        return id;
    }

    public void cancel(int id) {
        Future<?> f = tasks.remove(id);
        if (f != null) {
            // Interrupts the worker if it is already running; a task still queued never starts.
            f.cancel(true);
        }
    }

    private static HttpResponse execute(HttpRequest request) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Fixed 15-second time-outs. An unknown method string makes setRequestMethod throw,
            // which ends in the error response below.
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestMethod(request.getMethod());
            for (HeaderPair h : request.getHeaders()) {
                c.setRequestProperty(h.getName(), h.getValue());
            }
            if (request.getBody() != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(request.getBody());
                }
            }
            int code = c.getResponseCode();
            List<HeaderPair> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                // Keeps only the first value of each header and skips the entry with a null key,
                // which is the status line.
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    headers.add(new HeaderPair(e.getKey(), e.getValue().get(0)));
                }
            }
            // From 400 up, the body comes from the error stream. That stream can be null, and then
            // the body stays empty.
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            return new HttpResponse(code, headers.toArray(new HeaderPair[0]), body.toByteArray());
        } catch (Exception e) {
            // Any exception becomes an error response with code -1. A null message becomes the
            // text "null".
            return new HttpResponse(new HttpResponse.ResponseError(-1, String.valueOf(e.getMessage())));
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
