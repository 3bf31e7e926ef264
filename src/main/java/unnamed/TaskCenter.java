package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The account-opening plugin's requests to its own server, by request id; answers reach the caller's TaskHandler
 * on the main thread under the request's message id (15362 share info, 26113 upgrade info, 15618 prompt dialog,
 * 15619 jump-to-app info, 25345 the server's config items by key). A page or a bridge task cancels an id with cancelTask (or through PendingCanceller).
 * Not shown by the code: the server's address, its requests and the answers' format. So every request answers
 * handleError(msgId, -1, ...) and no data is made up; the steps the pages report are kept on this device only.
 */
public final class TaskCenter {
    public static final int MSG_SHARE = 15362, MSG_UPGRADE = 26113, MSG_PROMPT = 15618, MSG_JUMP_THS = 15619, MSG_CONFIG = 25345;
    private static TaskCenter instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Ids start at 1 and grow by one per request, unique until the int wraps.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);

    private TaskCenter(Context context) {
        // The application context is kept so the singleton holds no page's context; the given
        // context only when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored.
     */
    public static synchronized TaskCenter getInstance(Context context) {
        if (instance == null) {
            instance = new TaskCenter(context);
        }
        return instance;
    }

    public int getAboutUsShare(TaskHandler handler) {
        return request(handler, MSG_SHARE);
    }

    public int checkAppUpgrade(TaskHandler handler) {
        return request(handler, MSG_UPGRADE);
    }

    public int requestPrompt(TaskHandler handler, String qsId) {
        return request(handler, MSG_PROMPT);
    }

    public int requestJumpThsInfo(TaskHandler handler, String qsId) {
        return request(handler, MSG_JUMP_THS);
    }

    /** The server's config items of these keys (a Map key → value; the config page's broker whitelist). */
    public int requestConfig(TaskHandler handler, String[] keys) {
        return request(handler, MSG_CONFIG);
    }

    /** The application is handed in (OpenAccountApply step): the server then answers with its prompt dialog. */
    public int addTask(TaskHandler handler, String userId) {
        // Answers under the prompt message id, from the same id sequence as the other requests.
        return request(handler, MSG_PROMPT);
    }

    /** Keeps the user's last account-opening step. */
    public void record(TaskHandler handler, String stepName) {
        // Only the last step is kept; apply writes to disk in the background.
        context.getSharedPreferences("kaihu_steps", Context.MODE_PRIVATE).edit().putString("last_step", stepName).apply();
    }

    public void syncStep(TaskHandler handler, String step) {
        record(handler, step);
    }

    public void cancelTask(int taskId) {
        PendingCanceller.getInstance(context).cancel(taskId);
    }

    int request(final TaskHandler handler, final int msgId) {
        final int id = nextId.getAndIncrement();
        final CompletableFuture<Void> pending = new CompletableFuture<>();
        // Registered before the post, so a cancel right after the id is returned is already seen.
        PendingCanceller.getInstance(context).add(id, pending);
        // Always posted, even from the main thread, so the handler never runs before the caller
        // has the id.
        main.post(() -> {
            // Removed before answering, so a cancel from here on finds nothing to cancel.
            PendingCanceller.getInstance(context).remove(id);
            // A cancelled future or a null handler gets no callback.
            if (!pending.isCancelled() && handler != null) {
                // Every answer is an error with code -1, under the request's message id.
                handler.handleError(msgId, -1, "no server for this request");
            }
        });
        return id;
    }
}
