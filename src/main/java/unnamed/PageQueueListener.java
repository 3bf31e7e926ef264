package unnamed;

/** A navigation bar of a page queue: told when the focused page of the queue changes. */
public interface PageQueueListener {
    /**
     * Every method here does nothing by default, so a bar overrides only the calls it needs.
     */
    default void pageQueueFocusPageChange(int first, int second, int third) {
    }
    /** The page became (or stopped being) the shown page of its queue. */
    default void onViewChangeForeground() {
    }
    default void onViewChangeBackground() {
    }
    /** The whole queue came to (or left) the foreground. */
    default void onPageQueueForeground() {
    }
    default void onPageQueueBackground() {
    }
}
