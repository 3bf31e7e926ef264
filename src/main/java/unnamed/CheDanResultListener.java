package unnamed;

/** A cancel-order page as the cancel flow uses it: it looks an order up in its list, and opens the order page again. */
public interface CheDanResultListener {
    /** Re-queries the list and gives the callback the row of the order (entrust number, stock code). */
    void scanWithdrawalsStatus(DataCallback callback, String entrustNo, String stockCode);

    /** Opens the buy (true) or sell order page, e.g. to order again after a cancel. */
    void goToTransactionPage(boolean isBuy);
}
