package unnamed;

/**
 * The history-deal page's table request: DataRequest under the page's names (the frame, page and
 * columns by requestByIds; a page of rows with its control text by request(text, force)).
 */
public class TableRequester extends DataRequest {
    public void requestByIds(int frameId, int pageId, int[] fields) {
        init(frameId, pageId, fields);
    }

    public void request(String text, boolean force) {
        // force is passed on unchanged; TableNetworkClient always passes true.
        requestHistory(text, force);
    }
}
