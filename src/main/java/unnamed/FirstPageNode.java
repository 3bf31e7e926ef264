package unnamed;

/** A module of the fund first page that follows the page's lifecycle and theme. */
public interface FirstPageNode {
    /**
     * This is called when the page comes to the front. It pairs with onBackground.
     */
    void onForeground();

    void onBackground();

    void onRemove();

    void onThemeChanged();
}
