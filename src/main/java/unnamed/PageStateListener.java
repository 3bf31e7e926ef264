package unnamed;

/** Told of a change of the scroll state. */
public interface PageStateListener {
    /**
     * Only the new state is passed, not which page changed.
     */
    void onPageStateChanged(int state);
}
