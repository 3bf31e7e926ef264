package unnamed;

import java.math.BigDecimal;

/**
 * The controller of the Shanghai/Shenzhen and HK flash order views: the base's steps, the price step
 * taken from a quoted price, and the ask for the available money. Not known: the order and money query
 * requests, so {@link #requestAvailableMoney} asks the view's data again through {@link #refresh}.
 */
public class FlashOrderController extends TradeController {

    public FlashOrderController(FlashOrderView view) {
        super(view);
    }

    /** One unit of the price's last decimal (e.g. "10.23" gives 0.01, "1.234" 0.001); 0.01 for a price without one. */
    public static double getPriceStep(String price) {
        try {
            int scale = new BigDecimal(price.trim()).scale();
            return scale > 0 ? BigDecimal.ONE.movePointLeft(scale).doubleValue() : 0.01;
        } catch (RuntimeException e) {
            return 0.01;
        }
    }

    public void requestAvailableMoney() {
        refresh();
    }
}
