package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Syncs a self-stock or projection-screen element change for a user. Each call sends one request
 * through MiddlewareProxy.request to the frame the caller names (2201, the self-stock table frame,
 * page 1264 as PSSelfStocksView's table asks it), with the user, the operation and its values.
 * Not known: the server's request keys and what the address (url) and tag are used for; they are
 * kept and the tag is logged. Companion holds the listener that element changes are reported to.
 */
public class AddStockTask {

    private static final int DEFAULT_FRAME = 2201;
    private static final int PAGE_ID = 1264;

    /** Holder of the element-change listener (a Kotlin-style companion, as callers use it). */
    public static final class Companion {
        private volatile CurveElementListener listener;

        public void setListener(CurveElementListener l) {
            listener = l;
        }

        public CurveElementListener getListener() {
            return listener;
        }
    }

    public static final Companion Companion = new Companion();

    private final String url;
    private final String userId;
    private final String tag;

    public AddStockTask(String url, String userId, String tag) {
        this.url = url;
        this.userId = userId;
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The body is newline-separated key=value lines; send puts the userid line before them.
     */
    public void addStock(int frameId, String code, String market) {
        send(frameId, "op=add\nstockcode=" + code + "\nmarketcode=" + market);
    }

    public void addElement(int frameId, String type, String code) {
        send(frameId, "op=addelement\ntype=" + type + "\nstockcode=" + code);
    }

    /**
     * Deletions always go to the default frame, whatever frame the adds used.
     */
    public void deleteElements(String elements) {
        send(DEFAULT_FRAME, "op=delelements\nelements=" + elements);
    }

    private void send(int frameId, String body) {
        // Newlines become spaces so each request logs as one line.
        Logger.debug("AM_PS", tag + " " + body.replace('\n', ' '));
        // Every request uses page 1264 and a request id tied to this task instance.
        MiddlewareProxy.request(frameId, PAGE_ID, RequestIdHelper.getInstanceId(this), "userid=" + userId + "\n" + body);
    }
}
