package unnamed;

/**
 * Asks for a market's state for a page. HangQingGGTTitle's form: the Hong Kong connect's trading
 * day state, told to a {@link ZtCallback} as a string whose third character '1' means a normal
 * trading day. Not known: the query for this state (frame, page, parameters, answer) appears
 * nowhere in the code, so request() sends nothing and no state is told.
 */
public class DataRequester {
    /** Hears the trading day state and the time it was updated. */
    public interface ZtCallback {
        void onReceiveZT(String state);

        void onReceiveZTUpdateTime(long time);
    }

    /** Hears a data feed: a full answer (append false) or pushed points (append true), or none. */
    public interface Callback<T> {
        void onReceiveData(T data, boolean append);

        void onEmptyData();
    }

    private ZtCallback listener;

    public void setListener(ZtCallback listener) { this.listener = listener; }

    /** Sends the state query (not known, see above). */
    public void request() {
    }
}
