package unnamed;

/** Page size of the stock ranking card of the Shanghai/Shenzhen market page. */
public final class SortPageSettings {
    /**
     * Rows per page of the ranking card; a fixed number, not set by the user.
     */
    private static final int ROW_COUNT = 10;

    private SortPageSettings() {
    }

    public static int getRowCount() {
        return ROW_COUNT;
    }
}
