package unnamed;

/** A page block that re-colours itself and its children for the current theme. */
public interface ThemeHost {
    /**
     * Reads the theme current at the time of the call.
     */
    void initTheme();
}
