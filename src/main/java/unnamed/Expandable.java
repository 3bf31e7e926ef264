package unnamed;

/** A view that shows its text collapsed to a few lines or expanded in full, and tells listeners when that changes. */
public interface Expandable {
    /** Told after the view expanded or collapsed. */
    interface OnStateChangeListener {
        void onExpand();

        void onCollapse();
    }

    /**
     * True while expanded. expand and collapse switch this state.
     */
    boolean isExpand();

    void expand();

    void collapse();
}
