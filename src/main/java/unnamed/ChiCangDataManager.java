package unnamed;

/** The last positions reply of the US trade account, kept for the pages that share it. */
public final class ChiCangDataManager {
    private static final ChiCangDataManager INSTANCE = new ChiCangDataManager();
    private DataStruct data;

    public static ChiCangDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the previous reply, under the instance lock.
     */
    public synchronized void setData(DataStruct data) {
        this.data = data;
    }
}
