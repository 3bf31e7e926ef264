package unnamed;

/**
 * How hidden capital figures are drawn: with the mask shown (the first value, default) or left
 * blank (the second).
 */
public final class VisibilityConfig {
    /**
     * Shared across the process. It returns to showing the mask when the process restarts.
     */
    private static boolean showMask = true;

    private VisibilityConfig() {
    }

    public static void setShowMask(boolean show) {
        showMask = show;
    }

    public static int select(int maskShown, int blank) {
        return showMask ? maskShown : blank;
    }
}
