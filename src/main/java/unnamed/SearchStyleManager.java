package unnamed;

/**
 * Which style the broker search page uses: the newer one (search box in the title bar, a fallback
 * broker and the unmatched keywords reported on leaving) is not turned on, as the login account
 * list's newer style (StatusBarHelper.isNewStyle) is not.
 */
public final class SearchStyleManager {
    private static final SearchStyleManager INSTANCE = new SearchStyleManager();

    public static SearchStyleManager getInstance() {
        return INSTANCE;
    }

    public boolean isNewStyle() {
        return StatusBarHelper.isNewStyle();
    }
}
