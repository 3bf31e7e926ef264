package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Callbacks of the stock search list. */
public final class SearchCallbacks {
    private SearchCallbacks() {
    }

    /** Told when the user adds a found stock to, or removes it from, the self-selected stocks. */
    public interface ImeActionListener {
        void onAddOrRemoveSelfCode(boolean add, EQBasicStockInfo info);
    }
}
