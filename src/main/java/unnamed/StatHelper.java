package unnamed;

/** The statistics calls of the indicator setting page (AddTech); they go to StatisticsUtil. */
public final class StatHelper {
    private StatHelper() {
    }

    public static void sendStat(String action, StatParam param, boolean toNext) {
        StatisticsUtil.sendStat(action, param, toNext);
    }

    /** A named click (the community banner's "PAGE.banner.POS"). */
    public static void send(String action, boolean toNext) {
        StatisticsUtil.sendStat(action, null, toNext);
    }

    public static void sendClickStat(Object[] args) {
        // The array becomes the varargs array itself, so each element is logged as its own value;
        // a null array logs only the kind.
        StatisticsUtil.sendClickStat(args);
    }

    public static void sendFrameStat(int type, String action, Object param, boolean toNext) {
        StatisticsUtil.sendEvent(type, action, param, toNext);
    }

    /** The indicator's short name in statistics: its name in lower case, else its id. */
    public static String getTechAbbrName(int techId) {
        TechItem item = TechItemFilter.instance.getTechItem(techId);
        String name = item != null ? item.getName() : null;
        // Locale.ROOT keeps lower-casing independent of the device language. "MACD" gives "macd";
        // no item, or an empty name, for id 7 gives "7".
        return name != null && !name.isEmpty() ? name.toLowerCase(java.util.Locale.ROOT) : String.valueOf(techId);
    }
}
