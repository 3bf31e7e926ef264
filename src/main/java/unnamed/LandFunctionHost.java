package unnamed;

/** The landscape curve page that opens the jeton (chip) view and the drawn-line views for its pop-ups. */
public interface LandFunctionHost {
    /**
     * Each call opens one view on the landscape curve page.
     */
    void showJetonView();

    void showDrawLineSyncView();

    void showDrawLineShowLineView();
}
