package unnamed;

/**
 * The session values the stock sync tasks need. Not known: where the sync address comes from;
 * it is kept here as set (setRequestUrl) and is null until then.
 */
public final class AppSession {

    public static final AppSession INSTANCE = new AppSession();
    /** The same object under the name ActionsHelper uses. */
    public static final AppSession instance = INSTANCE;

    /**
     * Volatile, so a URL set on one thread is seen by sync tasks on other threads.
     */
    private volatile String requestUrl;

    private AppSession() {
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String url) {
        requestUrl = url;
    }

    /** The sync address, as getRequestUrl. */
    public String getSession() {
        return requestUrl;
    }

    /** The element list a delete sync sends: the old group, then the new one, joined by "|". */
    public String buildCurveElements(String selectedGroup, String newGroup) {
        // Example: ("A", "B") gives "A|B", and a null group prints as "null", e.g. "null|B".
        return selectedGroup + "|" + newGroup;
    }
}
