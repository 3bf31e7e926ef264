package unnamed;

/** Told when the flash-order panel is set to survive (or no longer survive) the page's next background pass. */
public interface FlashOrderKeepListener {
    /**
     * Called outside the keeper's lock, with the value just set.
     */
    void onKeepChanged(boolean keep);
}
