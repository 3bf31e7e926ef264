package unnamed;

/**
 * The K-line ex-rights (chuquan/fuquan) state's listener type. State 10 is forward-adjusted, 0 not
 * adjusted. Not known: what announced a change to the listeners; the code shows only the pages that
 * implement the listener (the state itself is kept in RuntimeDataManager's CurveRuntimeData).
 */
public final class CfqManager {
    /** Told around a change of the ex-rights state. */
    public interface OnCfqChangeListener {
        /**
         * Comes first for a change, before onCFQStateChanged reports the new state.
         */
        void onCFQChangedBefore();

        void onCFQStateChanged(int state);
    }

    /**
     * Private, so the class only holds the listener type.
     */
    private CfqManager() {
    }
}
