package unnamed;

/** A tab's content tells its container how it scrolls; each listener overrides what it uses. */
public interface TabScrollListener {
    /** Whether the content is scrolled to its top (the top view shows). */
    default void notifyTopViewMode(boolean top) {
    }

    /** The content was scrolled past its end (true at the bottom). */
    default void notifyParentOverScroll(boolean overScrolled) {
    }
}
