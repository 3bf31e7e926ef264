package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Refreshes the trade data shown after an order changed (cancelled or placed): each positions view
 * of the current page and the flash order's positions reload.
 */
public class TradeRefreshRequest {
    public void request() {
        BasePage page = MiddlewareProxy.getCurrentPage();
        // Only the components of a BaseFrame page are asked. Any other page skips straight to the
        // flash order's refresh.
        if (page instanceof BaseFrame) {
            for (PageLifecycle lifecycle : ((BaseFrame) page).components()) {
                if (lifecycle instanceof ChiCangRefreshListener) {
                    ((ChiCangRefreshListener) lifecycle).refreshChiCang();
                }
            }
        }
        FlashOrderManager.getInstance().refreshChiCang();
    }
}
