package unnamed;

/**
 * The table request of a simulated futures/options table page (BaseTablePage): frame, page and the
 * requested column ids. Rows reach the page's DataRequestHost.DataListener in those columns' order;
 * request(text)/sendRequest(text) send a control text (e.g. a date range) with the request.
 */
public class TableNetworkClient extends DataRequest {
    public TableNetworkClient(int frameId, int pageId, int[] columnIds) {
        init(frameId, pageId, columnIds);
    }

    public void setDataListener(DataRequestHost.DataListener listener) {
        setListener(listener);
    }

    public void request(String text) {
        // Always forced; TableRequester lets its caller choose instead.
        requestHistory(text, true);
    }

    public void sendRequest(String text) {
        request(text);
    }

    @Override
    public void release() {
        // The request is removed first, then DataRequest releases the rest.
        removeRequest();
        super.release();
    }
}
