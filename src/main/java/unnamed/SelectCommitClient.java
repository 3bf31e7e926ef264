package unnamed;

/**
 * Commits the stocks chosen for applying with the apply time (the text of
 * AutoApplyUtil.buildSelectCommitData). The frame and page of this commit are in no code, so, like
 * RequestBuilder without ids, it sends nothing and reports the failure to its listener.
 */
public class SelectCommitClient {
    private SelectCommitListener listener;

    public void setListener(SelectCommitListener listener) {
        this.listener = listener;
    }

    public void sendRequest(String data) {
        if (listener != null) {
            listener.onFail(null);
        }
    }
}
