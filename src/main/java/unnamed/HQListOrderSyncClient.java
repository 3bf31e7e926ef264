package unnamed;

import com.evtanix.android.component.hangqing.HangQingListOrderManager;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Asks the server for the user's quote-list order ("hq,header,sort") newer than the local version, and
 * hands the reply bytes to {@link HangQingListOrderManager#handleSyncResult}. The sync key is the user
 * the request was made for, so the manager can match it with a conflicted upload of the same user.
 * Not known: the frame/page of the request (no caller names it), so the request text is built and kept
 * ({@link #getRequestText()}) but not sent; a reply that reaches {@link #receive} is handled.
 */
public class HQListOrderSyncClient implements DataReceiver {
    private String syncKey;
    private String requestText;

    public void requestSync(int localVersion) {
        // Taken at request time, so a reply that arrives after a user switch still names the user
        // it was asked for.
        syncKey = MiddlewareProxy.getUserId();
        // Lines of key=value separated by CRLF, e.g.
        // "userid=u1\r\nfileid=hq,header,sort\r\nversion=12".
        requestText = "userid=" + syncKey + "\r\nfileid=hq,header,sort\r\nversion=" + localVersion;
    }

    public String getSyncKey() { return syncKey; }

    public String getRequestText() { return requestText; }

    @Override
    public void receive(DataStruct data) {
        // Reply types other than BinaryResponse are ignored.
        if (data instanceof BinaryResponse) {
            HangQingListOrderManager.getInstance().handleSyncResult(((BinaryResponse) data).getData());
        }
    }

    /**
     * Sends nothing; requestSync() only builds the text.
     */
    @Override
    public void request() {
    }
}
