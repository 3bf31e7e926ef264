package unnamed;

/** A stock list that tells the code, name and market of its rows (for paging through them from a detail page). */
public interface StockListItemProvider {
    /**
     * All three methods take the same position, so the code, name and market of a row belong
     * together.
     */
    String getItemCode(int position);

    String getItemName(int position);

    String getItemMarket(int position);
}
