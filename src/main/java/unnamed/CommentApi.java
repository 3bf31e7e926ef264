package unnamed;

import android.content.Context;

/**
 * Sends a user's comment on the account-opening service (client id, text, score, contact phone, session token);
 * the answer reaches the handler as message 11266. Not shown by the code: the comment server's address and its
 * request/answer format, so the request goes through TaskCenter, which answers handleError(11266, -1, ...).
 */
public final class CommentApi {
    public static final int MSG_COMMENT = 11266;
    private final Context context;

    private CommentApi(Context context) {
        this.context = context;
    }

    public static CommentApi from(Context context) {
        return new CommentApi(context);
    }

    public int submit(TaskHandler handler, String appNo, String comment, float score, String phone, String token) {
        // Only the handler and message 11266 go to TaskCenter; the answer comes back to the
        // handler, and the return value is TaskCenter's.
        return TaskCenter.getInstance(context).request(handler, MSG_COMMENT);
    }
}
