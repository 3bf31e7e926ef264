package unnamed;

/**
 * A result page of the stock search view (last searches, self stocks, held stocks): StockSearch
 * hands it the runtime parameter and the page lifecycle (foreground, background, remove).
 */
public interface ResultPageView extends PageLifecycle {
}
