package unnamed;

/** The page title bar: switches its text when the stock's headline scrolls out of (or into) view. */
public interface TitleBarTextChangeListener {
    /**
     * True when the headline has scrolled out of view, false when it is back.
     */
    void notifyScrollStatusChanged(boolean headLineHidden);
}
