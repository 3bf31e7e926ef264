package unnamed;

/** Told when the flash order's add button (a buy or sell view) was used: the operation and the view type (1 buy, 2 sell). */
public interface FlashOrderNotifyListener {
    /**
     * flashOrderViewType uses the same values as ORDER_BUY (1) and ORDER_SELL (2).
     */
    void onFlashOrderAdd(int operationType, int flashOrderViewType);
}
