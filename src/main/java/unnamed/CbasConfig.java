package unnamed;

/** Statistics ids of the feed-flow tabs, as their configuration gives them. */
public final class CbasConfig {
    private static final CbasConfig INSTANCE = new CbasConfig();

    public static CbasConfig getInstance() {
        return INSTANCE;
    }

    /** The statistics id of the first tab of the page type, its type number when the tab has none. */
    public String getCode(int type) {
        // Only the first tab of the type counts. A null or empty cbas id falls back to the type
        // number, so type 11 gives "11".
        for (PageInfo info : FeedFlowDataManager.getInstance().getItems()) {
            if (info.getType() == type) {
                String cbas = info.getCbasId();
                return cbas == null || cbas.isEmpty() ? String.valueOf(type) : cbas;
            }
        }
        return String.valueOf(type);
    }

    /**
     * Same result as getCode.
     */
    public String getCbasPrefix(int type) {
        return getCode(type);
    }
}
