package unnamed;

/** Told how far a list's sliding columns moved: the new offset and a second distance (the step or the total). */
public interface OnSlidingListener {
    /**
     * Whether other is the step or the total depends on the caller.
     */
    void onSliding(int offset, int other);
}
