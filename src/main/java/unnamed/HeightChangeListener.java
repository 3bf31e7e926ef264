package unnamed;

/** Told the new height (pixels) of a feed table or list whose row count changed, so its host resizes. */
public interface HeightChangeListener {
    /**
     * The height is in pixels and covers the whole table or list.
     */
    void onHeightChanged(int height);
}
