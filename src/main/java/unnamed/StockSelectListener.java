package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Told when a stock is picked: in the automatic-subscription list, or in a flash-order view. */
public interface StockSelectListener {
    default void onSelectChange(ApplyStockInfo data) { }

    default void onStockInfoChanged(EQBasicStockInfo info) { }

    /** A price was picked in an order-book view. */
    default void notifySelectPrice(String price) { }

    /** Whether the pull-to-order guide animation should run on a pick. */
    default boolean needShowGuideAnimation() { return false; }

    /** Runs the guide animation from the picked row (price, its position and the touch) over the given view. */
    default void notifyRunGuideAnimatin(android.view.MotionEvent e, android.content.Context context, String price,
                                        float scrollPos, float downYPos, android.view.View bottom) {
        notifySelectPrice(price);
    }

    /** Whether rows of the order-book view may be clicked now. */
    default boolean isCanClickItemView() { return true; }
}
