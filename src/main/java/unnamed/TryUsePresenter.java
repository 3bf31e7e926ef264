package unnamed;

/** Starts and ends the full-speed pan-kou trial for its view. */
public interface TryUsePresenter {
    /** Asks the trial state and shows it on the view. */
    void request();

    /**
     * Starts a trial if a chance is left, otherwise offers a share.
     */
    void startTryUse();

    void onClose();
}
