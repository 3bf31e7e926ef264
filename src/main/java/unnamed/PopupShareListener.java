package unnamed;

/** Told when the user closes a KeyboardPopup with the back key; the page then runs its back step. */
public interface PopupShareListener {
    /**
     * Called when the popup closes on the back key; the page then runs its back step.
     */
    void onShare(KeyboardPopup popup);
}
