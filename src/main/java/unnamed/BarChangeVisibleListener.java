package unnamed;

/** Told when a page scroller's bar is shown or hidden. */
public interface BarChangeVisibleListener {
    /**
     * visible is the bar's new state: true when it is shown, false when it is hidden.
     */
    void onVisibleChanged(boolean visible);
}
