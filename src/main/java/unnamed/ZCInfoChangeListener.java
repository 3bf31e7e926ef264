package unnamed;

/** Told to show or hide the asset-summary info. */
public interface ZCInfoChangeListener {
    /**
     * Called with the new state; false hides the asset-summary info.
     */
    void notifyShowZCInFoChange(boolean show);
}
