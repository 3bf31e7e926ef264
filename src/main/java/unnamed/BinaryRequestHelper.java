package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Keeps the last order sent, so that it can be sent once more when the server asks for it: a binary
 * reply from the order's own page (its notify id) means "send again" after the user agreed to a
 * suitability notice.
 */
public final class BinaryRequestHelper {
    private static final BinaryRequestHelper INSTANCE = new BinaryRequestHelper();
    private int frameId;
    private int pageId;
    private String request;

    public static BinaryRequestHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A new save replaces the last order. The resend takes the receiver's instance id at send
     * time, not one saved here.
     */
    public synchronized void saveRequest(int frameId, int pageId, int instanceId, String request) {
        this.frameId = frameId;
        this.pageId = pageId;
        this.request = request;
    }

    /** Sends the saved order again for the receiver when the reply asks for it; false otherwise. */
    public boolean handleResponse(BinaryResponse response, Object receiver) {
        String text;
        int frame;
        int page;
        synchronized (this) {
            // Only a reply whose notify id equals the saved page id triggers a resend.
            if (request == null || response == null || response.getNotifyId() != pageId) {
                return false;
            }
            text = request;
            frame = frameId;
            page = pageId;
            // Cleared under the lock, so a saved order is sent again at most once.
            request = null;
        }
        // Sent outside the lock, with the values copied above.
        MiddlewareProxy.request(frame, page, RequestIdHelper.getInstanceId(receiver), text);
        return true;
    }
}
