package unnamed;

/** A page that a leave-page dialog hands control back to when the user chooses to leave. */
public interface ComponentContainer2 {
    /**
     * finish is passed as the dialog decided. The page chooses what leaving means.
     */
    void onDialogCancel(boolean finish);
}
