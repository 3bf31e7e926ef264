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
        // A type-12 tab with cbas id "gz" gives "shouye_feed.gz", and one without an id gives
        // "shouye_feed.12".
        return "shouye_feed." + CbasConfig.getInstance().getCode(type);
    }

    public static String getPrefix() {
        // The follow feed, page type 12.
        return getPrefix(TYPE_GUANZHU);
    }

    public static String getTshCbasPrefix() {
        // The tongshunhao feed, page type 8.
        return getPrefix(TYPE_TONGSHUNHAO);
    }

    /** ".position.clickIndex" and, when there is one, ".statKey": which feed item and which part of it was clicked. */
    public static String buildCbasParam(int position, int clickIndex, String statKey) {
        // (3, 1, "img") gives ".3.1.img", while a null or empty key gives ".3.1".
        return "." + position + "." + clickIndex + (statKey == null || statKey.isEmpty() ? "" : "." + statKey);
    }

    /** The same for a short idea, with its category and tag instead of a statistics key. */
    public static String buildCbasParam(int position, int clickIndex, String category, String tag) {
        // An empty category is skipped but the tag is still added, so (2, 0, null, "t") gives
        // ".2.0.t".
        return buildCbasParam(position, clickIndex, category) + (tag == null || tag.isEmpty() ? "" : "." + tag);
    }

    /** ".rcType.rcSub" and the extra text: which recommendation row and entry an event came from. */
    public static String getRcSuffix(int rcType, int rcSub, String extra) {
        // extra is appended as is, without a dot, so (1, 4, ".x") gives ".1.4.x". A null extra
        // adds nothing.
        return "." + rcType + "." + rcSub + (extra == null ? "" : extra);
    }

    /** ".position.index" and, when the page gave one, ".type", appended to a picture viewer's statistics name. */
    public static String getCbasSuffix(int position, int index, String type) {
        // (5, 2, "pic") gives ".5.2.pic", and an empty type is left off.
        StringBuilder suffix = new StringBuilder().append('.').append(position).append('.').append(index);
        if (type != null && !type.isEmpty()) {
            suffix.append('.').append(type);
        }
        return suffix.toString();
    }

    /**
     * Volatile, so a switch made on one thread is seen by the others without locking.
     */
    private static volatile boolean redPointEnabled = true;

    /** Whether the feed tabs show their red point for new content (on unless switched off). */
    public static boolean isRedPointEnabled() {
        return redPointEnabled;
    }

    public static void setRedPointEnabled(boolean enabled) {
        redPointEnabled = enabled;
    }

    /**
     * A picture of a feed item was clicked: the picture viewer opens on it, with the item's other
     * pictures, and reports its statistics under the prefix, the item position, the stat key and
     * the target id.
     */
    public static void onPictureClick(int index, java.util.List<String> imageUrls, String cbasPrefix, String statKey,
            int itemPosition, String targetId) {
        RuntimeDataManager runtime = com.evtanix.middleware.MiddlewareProxy.getmRuntimeDataManager();
        // Nothing opens without the runtime manager or at least one picture.
        if (runtime == null || imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        try {
            // The same array fills both the origin and detail lists.
            org.json.JSONArray images = new org.json.JSONArray(imageUrls);
            org.json.JSONObject params = new org.json.JSONObject()
                    .put("currentIndex", index)
                    .put("originImages", images)
                    .put("detailImages", images)
                    .put("cbasPrefix", cbasPrefix == null ? "" : cbasPrefix)
                    .put("cbasPosition", itemPosition)
                    .put("cbasType", statKey == null ? "" : statKey)
                    .put("cbasTargid", targetId == null ? "" : targetId);
            // The viewer gets its parameters through the runtime manager, not the intent, so they
            // must be stored before the activity starts.
            runtime.setImagePageParams(params.toString());
        } catch (org.json.JSONException e) {
            // A JSON failure opens nothing.
            return;
        }
        android.content.Context context = com.evtanix.plat.android.HexinApplication.getInstance();
        android.content.Intent intent = new android.content.Intent(context, com.evtanix.android.zx.ShowNewsContentPageImageActivity.class);
        // The application context is not an activity, so starting an activity from it needs
        // NEW_TASK.
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only the first time the user follows in a feed: the follow tip is shown once, and the
     * answer is kept in the preferences (file "sp_feed_follow").
     */
    public static boolean getCurrentPageId() {
        // The flag is saved the first time, so every later call returns false.
        boolean first = !SharedPreferencesUtil.getBoolean("sp_feed_follow", "follow_tip_shown", false);
        if (first) {
            SharedPreferencesUtil.saveBoolean("sp_feed_follow", "follow_tip_shown", true);
        }
        return first;
    }

    /** The feed container that holds the view (it switches the feed tabs), or null when the view is not in one. */
    public static com.evtanix.android.component.firstpage.feedflow.views.FeedFlowContainer getTabChanger(android.view.View view) {
        // The walk starts at the parent, so the view itself is never matched. A null view gives
        // null.
        for (android.view.ViewParent p = view == null ? null : view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof com.evtanix.android.component.firstpage.feedflow.views.FeedFlowContainer) {
                return (com.evtanix.android.component.firstpage.feedflow.views.FeedFlowContainer) p;
            }
        }
        return null;
    }
}
