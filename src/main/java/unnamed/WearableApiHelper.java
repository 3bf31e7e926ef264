package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the wearable data layer (a device service outside this app): with no watch
 * paired, nothing is sent; calls only log.
 */
public class WearableApiHelper {
    private final Context context;

    public WearableApiHelper(Context context) {
        this.context = context;
    }

    private void log(String what, String path) {
        // Only the method and path are logged, never the data, node id or bitmap.
        Logger2.debug("AM_WEAR", "WearableApiHelper_" + what + "(" + path + "): no wearable connected");
    }

    /**
     * Every call here only logs and sends nothing.
     */
    public void release() { }
    public void sendMessageAll(String path, String data) { log("sendMessageAll", path); }
    public void sendBytesAll(String path, byte[] data) { log("sendBytesAll", path); }
    public void sendBytes(String path, String nodeId, byte[] data) { log("sendBytes", path); }
    public void sendMessage(String path, String nodeId, String value) { log("sendMessage", path); }
    public void syncBitmap(String path, Bitmap bitmap) { log("syncBitmap", path); }
    public void syncData(String path, String key, String value) { log("syncData", path); }
}
