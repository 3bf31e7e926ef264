package unnamed;

/** A piece of the first page that follows the page's lifecycle. */
public interface FirstpageComponent {
    /**
     * This is called when the first page comes to the front. It pairs with onBackground.
     */
    void onForeground();

    void onBackground();

    void onRemove();

    void notifyThemeChanged();
}
