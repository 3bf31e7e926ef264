package unnamed;

/** Sends a table query (frame, page, the column ids wanted, request text) and hands the answer to a DealPresenter. */
public interface RequestSender3 {
    /**
     * The presenter gets the answer of every query sent.
     */
    void setPresenter(DealPresenter presenter);

    /** Same as setPresenter. */
    void setCallback(DealPresenter presenter);

    /** Keeps the query for DealPresenter.sendRequest. */
    void setRequestParams(int frameId, int pageId, int[] columnIds, String params);

    /** Sends the kept query. */
    void send();

    /** Keeps and sends the query at once. */
    void send(int frameId, int pageId, int[] columnIds, String params);

    /**
     * Takes the same query as send(int, int, int[], String).
     */
    void request(int frameId, int pageId, int[] columnIds, String params);

    void release();
}
