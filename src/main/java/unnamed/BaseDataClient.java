package unnamed;

/**
 * A one-shot request client: a subclass sends its request itself (after startOverTimeTask) and gets
 * the reply in receiveData. A reply stops the timeout; without one, onTimeOut releases the client's
 * request id after TIMEOUT_MS.
 */
public abstract class BaseDataClient implements DataReceiver {
    public static final long TIMEOUT_MS = 20000;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onTimeOut();
        }
    };

    public abstract void receiveData(DataStruct response);

    @Override
    public void receive(DataStruct data) {
        // Any reply stops the timeout before the subclass sees it, even a reply it does not
        // expect.
        AppContextHolder.getHandler().removeCallbacks(timeout);
        receiveData(data);
    }

    /** Requests go out through the subclass's own request methods, which carry the parameters. */
    @Override
    public void request() {
    }

    protected void startOverTimeTask() {
        // Removed first, so repeated calls leave one timeout, restarted for the full 20 seconds.
        AppContextHolder.getHandler().removeCallbacks(timeout);
        AppContextHolder.getHandler().postDelayed(timeout, TIMEOUT_MS);
    }

    public void onTimeOut() {
        // Only releases the request id; a subclass that overrides this keeps the release only by
        // calling super.
        RequestManager.removeRequest(this);
    }
}
