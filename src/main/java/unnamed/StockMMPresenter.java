package unnamed;

/**
 * An order-book price view inside the flash-order panel (FlashOrderBaseContainer): it tells the panel the
 * price the user picks, and is told when the panel wants the current price or the flash-order state.
 */
public interface StockMMPresenter {
    void addStockWDMMSelectChangeListner(StockSelectListener listener);

    /**
     * Takes no argument: it drops whichever listener was added.
     */
    void removeStockWDMMSelectChangeListner();

    /** The panel asks for the current price (rcode 1: the view should refresh it when it comes). */
    void notifyGetNewStockPrice(int rcode);

    /** Whether the view is shown (the panel takes its price only then). */
    boolean isValid();

    void notifyFlashOrderStatus(boolean result);

    void updateCurFrameid(int frameId);
}
