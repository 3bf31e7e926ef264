package unnamed;


/**
 * Scroll state of a list.
 */
public interface ScrollStateListener {
    default void onScrollLeave() { }
    default void onScrollReach() { }
    default void onScrollStateChanged(int newState) { }
}
