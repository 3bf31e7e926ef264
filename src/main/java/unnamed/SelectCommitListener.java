package unnamed;

import java.util.List;

/**
 * Result of committing the stocks chosen for automatic subscription.
 */
public interface SelectCommitListener {
    /**
     * Both callbacks have empty defaults, so a listener overrides only the outcome it cares about.
     */
    default void onSuccess(List<ApplyStockInfo> stockList) { }
    default void onFail(String msg) { }
}
