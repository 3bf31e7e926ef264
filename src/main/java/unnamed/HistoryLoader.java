package unnamed;

/**
 * Loads a past day's call-auction data for one index (DpBidYDContainer). Its listener hears the
 * answer under the key "date_stock", so a late answer for another choice is dropped.
 * Not known: the history query (address, parameters, answer). Nothing is fetched: each request is
 * answered at once with no data, which shows the no-data state of every block.
 */
public class HistoryLoader {
    /** Hears a day's data; result is null when there is none. */
    public interface Callback {
        void onHistoryData(String key, HistoryResponse result);
    }

    private Callback listener;

    public void setListener(Callback listener) { this.listener = listener; }

    public void requestHistory(String date, String stock) {
        // The listener is read once into a local, so the whole call uses one listener.
        Callback l = listener;
        if (l != null) {
            // The key is date + "_" + stock, which lets the listener drop answers for a choice no
            // longer shown.
            l.onHistoryData(date + "_" + stock, null);
        }
    }
}
