package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** What the price and time condition editors ask of and tell their page. */
public interface ConditionViewListener {
    /**
     * Matches ConditionViewEventListener.getStockInfo, so one implementation serves both.
     */
    EQBasicStockInfo getStockInfo();

    String getPriceText();

    void setEditing(boolean editing);

    void refreshCondition();
}
