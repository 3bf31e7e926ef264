package unnamed;

/** A block's title that shows or hides with the block (visibility as View.VISIBLE/GONE). */
public interface TitleVisibleChangeListener {
    /**
     * Compare against the View constants rather than treating the value as a boolean.
     */
    void onTitleVisibleChange(int visibility);
}
