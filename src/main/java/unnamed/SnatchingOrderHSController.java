package unnamed;

/**
 * The Shanghai/Shenzhen snatching (抢单) order's controller: it keeps the figures the view hands on (kind 6:
 * strunit, couldbuy, couldsale, zhangting, dieting) and whether the view's data must be asked again after the
 * confirm panel closes (refresh then clears the flag). Not known: the snatching order and query requests; the
 * base sends nothing.
 */
public class SnatchingOrderHSController extends TradeController {
    private boolean needRefresh;

    public SnatchingOrderHSController(FlashOrderView view) {
        super(view);
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    @Override
    public void refresh() {
        // Cleared before the base refresh runs, so anything that refresh sets stays set.
        needRefresh = false;
        super.refresh();
    }
}
