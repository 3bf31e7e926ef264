package unnamed;

/** Told by the time-sharing chart when its bid (call auction) part shows its title or is opened or closed. */
public interface BidShowListener {
    void notifyShowTitle(int type);

    /**
     * One call for both directions; isFromClose tells which one happened.
     */
    void closeOrOpenBid(boolean isFromClose);
}
