package unnamed;

import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.app.event.struct.EQBasicStockInfo;

/** A sub page of the new condition order page, as that page drives it. */
public interface ConditionPage {
    /**
     * Set before the page drives the sub page, so the sub page has somewhere to report to.
     */
    void setNotifyNewOrderPageListener(NewOrderPageListener listener);

    void setCondition(ConditionItem condition);

    void setStockInfo(EQBasicStockInfo info);

    /** The stock's quote: values, their colours, and whether it is in its first five IPO days. */
    void setHangqingInfo(String[] hqInfo, int[] hqColor, boolean isIPOFiveDay);

    /** Fills the page from a saved order being changed. */
    void setDataFormMyOrder(ConditionOrderData orderData);

    /**
     * Called when the user cancels on the owning page.
     */
    void onClickCancel();

    void setTheme();

    /**
     * Paired with onBackground as the owning page comes to and leaves the foreground.
     */
    void onForeground();

    void onBackground();

    void remove();
}
