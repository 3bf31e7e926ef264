package unnamed;

/**
 * A data receiver that asks the quote server for one kind of data and hands the parsed result to
 * its listener; cancel drops the request in flight.
 */
public abstract class BaseDataRequester<T> implements DataReceiver {
    private DataListener<T> listener;

    public void setListener(DataListener<T> listener) {
        this.listener = listener;
    }

    /** Drops the request in flight: its reply reaches no one. */
    public void cancel() {
        RequestTagHelper.release(this);
    }

    protected void deliver(T data) {
        // Read once, so the check and the call use the same listener even if setListener runs in
        // between.
        DataListener<T> l = listener;
        if (l == null) {
            return;
        }
        // Null means the server had nothing, so onEmptyData runs instead. success is always true
        // here.
        if (data == null) {
            l.onEmptyData();
        } else {
            l.onReceiveData(data, true);
        }
    }

    /** Told of each result, or that the server had none. */
    public interface DataListener<T> {
        void onReceiveData(T data, boolean success);

        void onEmptyData();
    }
}
