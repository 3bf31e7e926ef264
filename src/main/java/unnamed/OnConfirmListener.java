package unnamed;

/** Told when the user confirmed a dialog. */
public interface OnConfirmListener {
    /**
     * Called once the user confirms; the dialog passes no result.
     */
    void onConfirm();
}
