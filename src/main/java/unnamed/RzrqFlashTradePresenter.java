package unnamed;

/**
 * The margin (RZRQ) flash order's controller: the view's trade-type tabs (担保品买入/融资买入, 担保品卖出/融券卖出)
 * select the page index the confirm view reads. Not known: the margin order and query requests (frames, pages and
 * fields); the base keeps what the view sets and sends nothing.
 */
public class RzrqFlashTradePresenter extends TradeController {
    public RzrqFlashTradePresenter(FlashOrderView view) {
        super(view);
    }

    /** The selected trade-type tab (0 = the first). */
    public int getCurrentPageIndex() {
        // tradeTypeIndex is kept by the base from the view's tab selection.
        return tradeTypeIndex;
    }
}
