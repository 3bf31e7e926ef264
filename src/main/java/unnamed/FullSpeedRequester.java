package unnamed;

/** An order-book view that can take full-speed (fast push) quotes: its client, frame and whether its request went out. */
public interface FullSpeedRequester {
    FullSpeedClient getFullSpeedClient();

    int getTheFrameId();

    /**
     * Whether this view's full-speed request has already gone out.
     */
    boolean isRequestSent();
}
