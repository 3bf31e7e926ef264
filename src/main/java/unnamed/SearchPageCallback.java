package unnamed;

import com.evtanix.android.component.StockSearch;

/** What StockSearch tells its result pages: the search view, the frame ids, the typed text and IME actions. */
public interface SearchPageCallback {
    void onBindStockSearch(StockSearch stockSearch);

    void setFrameIdAndPageId(int frameId, int pageId, int searchType);

    void beforeTextChanged(String keyword);

    void afterTextChanged(String keyword);

    void handleOnImeActionEvent(int actionId);

    /** Hides the search's keyboard; true when it was showing. Pages bound to a StockSearch hand it on. */
    default boolean hideSoftKeyboard() {
        return false;
    }
}
