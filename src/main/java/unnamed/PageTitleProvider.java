package unnamed;

/** A page's container view: gives the title bar and bottom bar state and hears the container's lifecycle. */
public interface PageTitleProvider {
    TitleStruct getTitleStruct();

    /**
     * True when the bottom bar is to be shown with this page.
     */
    boolean getBottomVisiable();

    void onComponentContainerForeground();

    void onComponentContainerBackground();

    void onComponentContainerRemove();

    /** A menu item of the page was chosen; true when the page handled it. */
    default boolean onMenuItemSelected(android.view.MenuItem item) { return false; }
}
