package unnamed;

/**
 * Switches of the broker (sales department) list: whether the list shows its rich form (maintenance
 * tags, recommend reason, statistic prefixes) and whether the newest page layout is used. The
 * server setting behind them is not known: both are on, the form the newest code is written for.
 */
public final class SalesDepartmentConfig {
    private static final SalesDepartmentConfig INSTANCE = new SalesDepartmentConfig();
    /**
     * There are no setters, so both switches stay true for the app's lifetime.
     */
    private boolean enabled = true;
    private boolean newestLayout = true;

    public static SalesDepartmentConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isNewestLayout() {
        return newestLayout;
    }
}
