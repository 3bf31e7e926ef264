package unnamed;

/**
 * The voice assistant's search helper: a query typed in the half-screen assistant page is sent to
 * the assistant as input text; reset drops a pending query before the app turns to landscape.
 */
public class LandscapeControl {
    private static final LandscapeControl INSTANCE = new LandscapeControl();

    /**
     * Public field; set by handleQuery and cleared by reset.
     */
    public String pendingQuery;

    public static LandscapeControl getInstance() {
        return INSTANCE;
    }

    public void handleQuery(String query) {
        pendingQuery = query;
        VoiceAssistantManager2.getInstance().sendInputText(query, "search");
    }

    public void reset() {
        // Cleared before the assistant reset, so no query outlives the reset.
        pendingQuery = null;
        VoiceAssistantManager2.getInstance().resetState();
    }
}
