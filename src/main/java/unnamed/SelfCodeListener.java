package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Told when the user taps add (or remove) self stock on a search result row. */
public interface SelfCodeListener {
    /**
     * isAdd is true for an add and false for a remove.
     */
    void onAddOrRemoveSelfCode(boolean isAdd, EQBasicStockInfo info);
}
