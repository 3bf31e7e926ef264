package unnamed;

/** A navigation bar of a page queue: told when the focused page of the queue changes. */
public interface PageQueueListener {
    default void pageQueueFocusPageChange(int first, int second, int third) {
    }
}
