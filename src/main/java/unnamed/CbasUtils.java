package unnamed;

/** Statistics names of the feed tabs and of the news picture viewer. */
public final class CbasUtils {
    /** Page type of the follow (guanzhu) feed. */
    static final int TYPE_GUANZHU = 12;
    /** Page type of the tongshunhao feed. */
    static final int TYPE_TONGSHUNHAO = 8;

    private CbasUtils() {
    }

    /** "shouye_feed.CODE" for the feed tab of the page type; callers append ".event". */
    public static String getPrefix(int type) {
        return "shouye_feed." + CbasConfig.getInstance().getCode(type);
    }

    public static String getPrefix() {
        return getPrefix(TYPE_GUANZHU);
    }

    public static String getTshCbasPrefix() {
        return getPrefix(TYPE_TONGSHUNHAO);
    }

    /** ".position.clickIndex" and, when there is one, ".statKey": which feed item and which part of it was clicked. */
    public static String buildCbasParam(int position, int clickIndex, String statKey) {
        return "." + position + "." + clickIndex + (statKey == null || statKey.isEmpty() ? "" : "." + statKey);
    }

    /** The same for a short idea, with its category and tag instead of a statistics key. */
    public static String buildCbasParam(int position, int clickIndex, String category, String tag) {
        return buildCbasParam(position, clickIndex, category) + (tag == null || tag.isEmpty() ? "" : "." + tag);
    }

    /** ".rcType.rcSub" and the extra text: which recommendation row and entry an event came from. */
    public static String getRcSuffix(int rcType, int rcSub, String extra) {
        return "." + rcType + "." + rcSub + (extra == null ? "" : extra);
    }

    /** ".position.index" and, when the page gave one, ".type", appended to a picture viewer's statistics name. */
    public static String getCbasSuffix(int position, int index, String type) {
        StringBuilder suffix = new StringBuilder().append('.').append(position).append('.').append(index);
        if (type != null && !type.isEmpty()) {
            suffix.append('.').append(type);
        }
        return suffix.toString();
    }

    private static volatile boolean redPointEnabled = true;

    /** Whether the feed tabs show their red point for new content (on unless switched off). */
    public static boolean isRedPointEnabled() {
        return redPointEnabled;
    }

    public static void setRedPointEnabled(boolean enabled) {
        redPointEnabled = enabled;
    }
}
