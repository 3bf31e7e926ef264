package unnamed;

/** Starts and ends the full-speed pan-kou trial for its view. */
public interface TryUsePresenter {
    void startTryUse();

    void onClose();
}
