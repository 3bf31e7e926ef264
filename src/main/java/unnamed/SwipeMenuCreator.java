package unnamed;

/** Fills the {@link SwipeMenu} of a row of a swipe-menu list. */
public interface SwipeMenuCreator {
    /**
     * Adds the row's buttons to the menu in the order they should appear.
     */
    void create(SwipeMenu menu);
}
