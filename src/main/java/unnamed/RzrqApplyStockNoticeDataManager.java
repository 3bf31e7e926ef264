package unnamed;

/** Apply reminders of margin accounts (kept apart from the ordinary ones). */
public final class RzrqApplyStockNoticeDataManager extends ApplyStockNoticeDataManager {
    private static final RzrqApplyStockNoticeDataManager INSTANCE = new RzrqApplyStockNoticeDataManager();

    private RzrqApplyStockNoticeDataManager() {
        // A separate preferences name keeps margin reminders apart from the ordinary ones.
        super("sp_apply_notice_rzrq");
    }

    public static RzrqApplyStockNoticeDataManager getInstance() {
        return INSTANCE;
    }

    /** The view reads the current account (119) for both lists; so does this one. */
    @Override
    protected int getAccountKind() {
        // This reads the current account, not a fixed margin account.
        return AccountManager4.CURRENT;
    }
}
