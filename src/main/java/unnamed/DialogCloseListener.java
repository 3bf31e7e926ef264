package unnamed;

/** Told when the valuation dialog is to close. */
public interface DialogCloseListener {
    /**
     * No dialog is passed, so the implementer must hold the one it closes.
     */
    void dialogClose();
}
