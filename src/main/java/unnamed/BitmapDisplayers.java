package unnamed;

/** The displayers DisplayOptions starts from. */
public final class BitmapDisplayers {
    /** Shows the bitmap as it is, with no effect. */
    private static final BitmapDisplayer SIMPLE = new BitmapDisplayer() {
    };

    private BitmapDisplayers() {
    }

    /**
     * The same shared instance on every call.
     */
    public static BitmapDisplayer defaultDisplayer() {
        return SIMPLE;
    }
}
