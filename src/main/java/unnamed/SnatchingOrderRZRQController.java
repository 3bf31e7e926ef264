package unnamed;

/**
 * The margin (RZRQ) snatching order's controller: the Shanghai/Shenzhen one on a credit account. Not known: the
 * margin snatching requests; the base sends nothing.
 */
public class SnatchingOrderRZRQController extends SnatchingOrderHSController {
    /**
     * Behaves as the Shanghai/Shenzhen controller; only the type differs.
     */
    public SnatchingOrderRZRQController(FlashOrderView view) {
        super(view);
    }
}
