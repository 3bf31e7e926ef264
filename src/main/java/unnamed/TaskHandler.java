package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hears a request's answers on the main thread: each message goes on as (what, arg1, obj) to
 * handleMessage; the senders report failures through handleError. Pages override the two they need.
 */
public class TaskHandler extends Handler {
    public TaskHandler() {
        // Bound to the main looper, so handleMessage and its overrides always run on the main
        // thread, whatever thread sends the message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message message) {
        handleMessage(message.what, message.arg1, message.obj);
    }

    public void handleMessage(int type, int arg1, Object data) {
    }

    public void handleError(int type, int errorCode, Object message) {
    }
}
