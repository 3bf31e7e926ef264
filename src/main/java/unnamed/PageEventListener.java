package unnamed;

/**
 * Told by a UI manager about its pages: a page asks for its options menu, a page was brought to
 * the front. LandscapeActivity sets itself on ExtendedUiManager through setPageEventListener.
 * Pages that implement it only to be marked as event receivers keep the no-op defaults.
 */
public interface PageEventListener {
    /** The page asks for its options menu to be shown. */
    default void showMenu(Page page) {
    }

    /** The page is now the shown one; animType is the page switch's animation. */
    default void onPageShown(Page newPage, int animType) {
    }
}
