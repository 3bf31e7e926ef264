package unnamed;

/** The controller that requests a curve page's data and hands it its events (implemented by CurveRequestManager). */
public interface CurveCtrlInterface {
    void register(CurveViewCallback page);

    /**
     * The key given here is the one request, cancelRequest and setEventListener use for this page.
     */
    void bindPage(String pageKey, CurveViewCallback page);

    void request(String pageKey);

    void cancelRequest(String pageKey);

    void setEventListener(String pageKey, CurveEventListener listener);

    /** The page leaves: the controller lets go of what it keeps for it. The shared request manager keeps nothing per chart, so by default nothing is done. */
    default void release() {}
}
