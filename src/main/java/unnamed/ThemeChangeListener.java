package unnamed;

/** Told when the app switches between the day and the night theme. */
public interface ThemeChangeListener {
    /**
     * Called after the new theme is set, outside ThemeUtils' locks.
     */
    void notifyThemeChanged();
}
