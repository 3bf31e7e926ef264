package unnamed;

/** A Hong Kong trade query page as DealPresenter drives it (calls may come off the UI thread). */
public interface DealView {
    /** A text answer of the server: title, content and its id (3008/3009/3024 and others). */
    void showDialog(String title, String content, int type);

    /**
     * This is called on every answer, before either notifyDataChange or showDialog.
     */
    void clearRefreshAnimation();

    /** New rows are in the adapter. */
    void notifyDataChange();
}
