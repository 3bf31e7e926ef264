package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** The condition-order place page as its buy/sell tab calls it. */
public interface NewPlacePageListener {
    /** Gives focus back to the page; with clearData its input is cleared too. */
    void reSetFocus(boolean clearData);

    /** Scrolls the page's content up by distance pixels. */
    void reScroll(int distance);

    /**
     * The stock the order is for.
     */
    EQBasicStockInfo getStockInfo();

    /** The stock's current price text. */
    String getStockPrice();

    /**
     * Sets the bottom area's theme for buying (true) or selling (false).
     */
    void changeBottomTheme(boolean isBuy);
}
