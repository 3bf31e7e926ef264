package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What a news list's XML reply holds: the list's attributes (total, pages ...) and its items by field,
 * as {@link ParseResult}, and the names of the stocks the items name, keyed "code|market" (or the code
 * alone), which the parser fills.
 */
public class XmlParseResult extends ParseResult {
    /**
     * Handed out live by getStockNameMap. The parser writes into this map, with no copy.
     */
    private final Map<String, String> stockNames = new HashMap<>();

    /** The field's value of every item; null when no item has it. */
    public String[] getColumn(String field) { return getValues(field); }
    public String[] getColumnValues(String field) { return getValues(field); }

    /** The number of pages of the whole list ("pages"), 0 when not given. */
    public int getPageCount() {
        try {
            String p = getValue("pages");
            // Only a whole number counts: " 12 " gives 12, while "12.0" or "--" give 0.
            return p == null ? 0 : Integer.parseInt(p.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Map<String, String> getStockNameMap() { return stockNames; }
}
