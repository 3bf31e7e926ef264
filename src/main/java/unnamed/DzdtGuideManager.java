package unnamed;

/**
 * Whether a statement guide was already shown to the user (kept per user in the "sp_status"
 * preferences), and the one view that listens for it: refresh reads the flag and tells the listener
 * when it changed.
 */
public final class DzdtGuideManager {
    public interface GuideListener {
        void onReceived();
    }

    private static final DzdtGuideManager INSTANCE = new DzdtGuideManager();
    private static final String KEY_FORMAT = "sp_key_dzdt_guide_shown_%s";
    private GuideListener listener;
    private boolean guideShown;

    public static DzdtGuideManager getInstance() {
        return INSTANCE;
    }

    public void addListener(GuideListener l) {
        // Only one listener is kept. A new one replaces the old one.
        listener = l;
    }

    public void removeListener() {
        listener = null;
    }

    public void refresh() {
        String key = DzdtGuideHelper.getGuideKey(KEY_FORMAT);
        // With no key (no user signed in), the guide counts as not shown.
        boolean shown = !key.isEmpty() && SharedPrefsHelper.getBoolean("sp_status", key, false);
        // The listener is told only on a change. Since guideShown starts false, a first refresh
        // that reads false stays silent.
        if (shown == guideShown) return;
        guideShown = shown;
        // Reading into a local keeps a concurrent removeListener from nulling the field between
        // the check and the call.
        GuideListener l = listener;
        if (l != null) l.onReceived();
    }

    public boolean isGuideShown() {
        return guideShown;
    }
}
