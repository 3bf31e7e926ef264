package unnamed;

/** Source of the futures positions' profit sums (the positions table); its listener gets them. */
public final class SumSource {
    /**
     * Only a holder of the listener type; it is never instantiated.
     */
    private SumSource() {
    }

    /** The futures page's name for a YingKuiHelper listener. */
    public interface SumListener extends YingKuiHelper.YingKuiListener {
    }
}
