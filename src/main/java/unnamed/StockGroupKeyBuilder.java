package unnamed;

/**
 * Statistics key of a self-stock group: "holding" for the holdings group, "default" for the
 * default group, otherwise the group id ("null" for no group).
 */
public final class StockGroupKeyBuilder {
    private StockGroupKeyBuilder() {
    }

    public static String buildKey(StockGroup group) {
        if (group == null) {
            return "null";
        }
        // Unlike getCbasId, the default group is keyed "default", not "zx". Other groups use the
        // bare id.
        if (group.isHoldingGroup()) {
            return "holding";
        }
        if (group.isDefaultGroup()) {
            return "default";
        }
        return String.valueOf(group.getId());
    }
}
