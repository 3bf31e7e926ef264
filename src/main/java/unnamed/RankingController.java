package unnamed;

/** Drives the stock popularity ranking dialog: resets it before it shows, and handles closing. */
public interface RankingController {
    /**
     * Called before the dialog shows, so each showing starts from its first state.
     */
    void reset();

    /** Parameters of the dialog's statistics events. */
    StatParam getStatParams();

    void onCloseClicked();
}
