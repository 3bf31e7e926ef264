package unnamed;

/** Told when a KeyboardPopup has been dismissed. */
public interface PopupDismissListener {
    /**
     * Called after dismissal, when the popup no longer shows.
     */
    void onDismiss(KeyboardPopup popup);
}
