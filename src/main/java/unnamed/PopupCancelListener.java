package unnamed;

/** Told when a KeyboardPopup is cancelled (back key or a touch outside). */
public interface PopupCancelListener {
    /**
     * The cancelled popup is passed, so one listener can serve several popups.
     */
    void onCancel(KeyboardPopup popup);
}
