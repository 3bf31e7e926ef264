package unnamed;

/** Shows a page that is a dialog ({@link DialogPage}) instead of putting it on the stack. */
public interface PageDialogListener {
    /**
     * page is the DialogPage to show; it is not pushed on the stack.
     */
    void showPageDialog(Page page);
}
