package unnamed;

/** Loads what the condition list shows beside its items; release() stops handing results to the page. */
public interface ConditionPresenter {
    /**
     * After release, results that arrive later are dropped, not shown.
     */
    void release();
}
