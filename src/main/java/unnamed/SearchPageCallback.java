package unnamed;

import com.evtanix.android.component.StockSearch;

/** What StockSearch tells its result pages: the search view, the frame ids, the typed text and IME actions. */
public interface SearchPageCallback {
    void onBindStockSearch(StockSearch stockSearch);

    void setFrameIdAndPageId(int frameId, int pageId, int searchType);

    void beforeTextChanged(String keyword);

    void afterTextChanged(String keyword);

    void handleOnImeActionEvent(int actionId);
}
