package unnamed;

import com.evtanix.android.component.hangqing.HangQingListOrderManager;

/**
 * Uploads the user's quote-list order ("hq,header,sort") with the version it is based on, and hands the
 * reply bytes to {@link HangQingListOrderManager#handleUpdateResult}. It keeps the last upload so that,
 * after a version conflict, {@link #reUpload} sends it again on the synced version; the sync key is the
 * uploading user. Not known: the frame/page of the request (no caller names it), so the request text is
 * built and kept ({@link #getRequestText()}) but not sent; a reply that reaches {@link #receive} is handled.
 */
public class HQListOrderUpdateClient implements DataReceiver {
    private boolean versionConflict;
    private String syncKey;
    private String order;
    private String userId;
    private String requestText;

    public void upload(int version, String order, String userId) {
        this.order = order;
        this.userId = userId;
        // The sync key is reset to the uploading user on every upload, so a key set earlier
        // through setSyncKey does not carry over.
        syncKey = userId;
        requestText = "userid=" + userId + "\r\nfileid=hq,header,sort\r\nversion=" + version + "\r\nvalue=" + order;
    }

    /** Uploads the last order again, based on the version the sync brought. */
    public void reUpload(int version) {
        // Only the version changes here; the order and the user are those of the last upload().
        upload(version, order, userId);
    }

    public boolean isVersionConflict() { return versionConflict; }
    public void setVersionConflict(boolean conflict) { versionConflict = conflict; }
    public String getSyncKey() { return syncKey; }
    public void setSyncKey(String key) { syncKey = key; }
    public String getRequestText() { return requestText; }

    @Override
    public void receive(DataStruct data) {
        // Only binary replies reach the manager; any other reply type is dropped.
        if (data instanceof BinaryResponse) {
            HangQingListOrderManager.getInstance().handleUpdateResult(((BinaryResponse) data).getData());
        }
    }

    @Override
    public void request() {
    }
}
