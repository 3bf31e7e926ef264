/*
 * A single shared instance passes its parent a fixed name and answers the current-account kind, so
 * the parent's reminder handling serves ordinary trade accounts.
 */
package unnamed;

/** Apply reminders of ordinary trade accounts (the current account, kind 119). */
public final class WeituoApplyStockNoticeDataManager extends ApplyStockNoticeDataManager {
    private static final WeituoApplyStockNoticeDataManager INSTANCE = new WeituoApplyStockNoticeDataManager();

    private WeituoApplyStockNoticeDataManager() {
        super("sp_apply_notice");
    }

    public static WeituoApplyStockNoticeDataManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected int getAccountKind() {
        return AccountManager4.CURRENT;
    }
}
