package unnamed;

/** Fields a market grid subscribes to for pushes. */
public final class SubscribeFlags {
    /** Code, name, price, change, change %. */
    public static final int[] DEFAULT = {4, 55, 10, 264648, 34818};

    /**
     * Holds only the constant, so it is never instantiated.
     */
    private SubscribeFlags() {
    }
}
