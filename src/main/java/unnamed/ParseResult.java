package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a data processor read from a reply or a cached file: the list's attributes (total, pages,
 * current page, column name ...) and its items, one value per field (url, title, seq ...) each.
 */
public class ParseResult {
    private final Map<String, String> attributes = new HashMap<>();
    /**
     * A LinkedHashMap keeps the fields in the order first seen.
     */
    private final Map<String, List<String>> columns = new LinkedHashMap<>();
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * The number of items added; every column's index i is item i.
     */
    private int count;

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** Adds one item: its fields' values by field name. */
    public void addItem(Map<String, String> fields) {
        for (Map.Entry<String, String> e : fields.entrySet()) {
            List<String> col = columns.get(e.getKey());
            if (col == null) {
                col = new ArrayList<>();
                columns.put(e.getKey(), col);
            }
            // Pads with nulls for earlier items that lacked this field. Example: "url" first seen
            // on the third item (count 2) gives [null, null, url].
            while (col.size() < count) {
                col.add(null);
            }
            col.add(e.getValue());
        }
        // Counted even when the item has no fields.
        count++;
    }

    public void putExtraValue(String key, Object value) {
        extras.put(key, value);
    }

    /** The number of items. */
    public int getCount() { return count; }
    public int getRowCount() { return count; }
    /** The number of fields an item has. */
    public int getColumnCount() { return columns.size(); }

    public String getAttribute(String name) { return attributes.get(name); }

    /** The attribute of that name, else the first item's field of that name. */
    public String getValue(String name) {
        // An attribute wins over an item field of the same name.
        String v = attributes.get(name);
        if (v == null) {
            List<String> col = columns.get(name);
            // May be null when the first item lacked the field, even if later items have it.
            v = col == null || col.isEmpty() ? null : col.get(0);
        }
        return v;
    }

    /** The field's value of every item, in order (null where an item lacks it); null when no item has it. */
    public String[] getValues(String field) {
        List<String> col = columns.get(field);
        if (col == null) {
            return null;
        }
        // Sized to count, because a column stops at the last item that had the field. Example:
        // "url" only on item 0 of 3 gives [url, null, null].
        String[] values = new String[count];
        for (int i = 0; i < col.size() && i < count; i++) {
            values[i] = col.get(i);
        }
        return values;
    }

    public String[] getData(String field) { return getValues(field); }

    public Object getExtraValue(String key) { return extras.get(key); }
}
