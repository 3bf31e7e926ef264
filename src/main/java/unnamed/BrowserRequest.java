package unnamed;

/**
 * A browser page's entity (EQGotoParam type 19) with a callback for the page's result. It copies the
 * fields that CommonBrowserLayout.createCommonBrowserEnity sets, so the browser page opens it like any
 * entity. How the page hands its result to the callback is not shown in the tree.
 */
public class BrowserRequest extends BrowserEntity {
    /**
     * Set once per request and never replaced; a later result always goes to this callback.
     */
    public final ResultCallback callback;

    /**
     * A null entity leaves url, title and the other copied fields at their defaults, and only the
     * callback is set.
     */
    public BrowserRequest(BrowserEntity entity, ResultCallback callback) {
        this.callback = callback;
        if (entity != null) {
            url = entity.url;
            title = entity.title;
            createTime = entity.createTime;
            sonicSession = entity.sonicSession;
            enableSlowWholeDocumentDraw = entity.enableSlowWholeDocumentDraw;
        }
    }
}
