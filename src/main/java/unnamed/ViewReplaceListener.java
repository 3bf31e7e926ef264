package unnamed;

/** Asked to replace the current view with its target. */
public interface ViewReplaceListener {
    /**
     * Called when the current view should give way to its target.
     */
    void replaceView();
}
