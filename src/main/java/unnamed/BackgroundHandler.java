/*
 * Gives the process one shared background HandlerThread and a Handler bound to its Looper, so
 * posted tasks run one at a time, in order.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandler {

    public HandlerThread thread;
    public Handler handler;

    public BackgroundHandler() {
        thread = new HandlerThread("HUMMER_DETECTION");
        // The thread must start first, because getLooper returns null for a thread that has not
        // been started.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static class Holder{
        public static final BackgroundHandler INSTANCE = new BackgroundHandler();
        public static BackgroundHandler getInstance(){
            return INSTANCE;
        }
    }

    public static Handler getHandler(){
        BackgroundHandler instance = Holder.getInstance();
        return instance.handler;
    }
}
