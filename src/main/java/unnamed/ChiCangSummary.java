package unnamed;

/** Listeners of the options positions summary (OptionChiCangTab): told the summed floating profit and value. */
public final class ChiCangSummary {
    /**
     * Only holds listener types, so it is never instantiated.
     */
    private ChiCangSummary() {
    }

    public interface OnSumFdykListener extends FdykSummary.OnFdykSumListener {
        void onSumFdyk(String floatingProfit, String marketValue);

        @Override
        default void onFdykSum(String floatingProfit, String marketValue) {
            onSumFdyk(floatingProfit, marketValue);
        }
    }
}
