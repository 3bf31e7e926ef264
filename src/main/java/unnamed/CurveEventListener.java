package unnamed;

/** Receives the actions a curve controller sends back to its page (13 re-measure, 28 force measure ...). */
public interface CurveEventListener {
    /**
     * Called once per action; the code decides what the page does with requestParam.
     */
    void onAction(int action, CurveRequestParam requestParam);
}
