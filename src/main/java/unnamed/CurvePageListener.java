package unnamed;

/** A curve page told by the request manager that its controller is ready, and when to draw. */
public interface CurvePageListener {
    /**
     * The request manager always passes needRequest true, asking the page to request now.
     */
    void notifyCurveCtrlInitComplete(String pageKey, CurveCtrlInterface dataInterface, boolean needRequest);

    void onNotifyDraw();
}
