package unnamed;

/** Read-state keys of the self-stock news tabs: the same keys NewsZixuan uses for its news, reports and notices. */
public final class NewsTypeUtil {
    private NewsTypeUtil() {
    }

    /** "xinwen", "yanbao" or "gonggao" to its key; null for any other tab (no read tracking). */
    public static String getReadType(String tabType) {
        if ("xinwen".equals(tabType)) return "自选股新闻";
        if ("yanbao".equals(tabType)) return "自选股研报";
        if ("gonggao".equals(tabType)) return "自选股公告";
        // Any other tab type, null or a different case, gives null, which callers read as no read
        // tracking.
        return null;
    }
}
