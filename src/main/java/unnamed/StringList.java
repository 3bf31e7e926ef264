/*
 * An ArrayList of objects with text helpers. getString reads strictly, while removeAt and insert
 * keep out-of-range indexes in bounds.
 */
package unnamed;

import java.util.ArrayList;

/** A list of the texts of a table column or a title label row (it may hold other items too). */
public class StringList extends ArrayList<Object> {
    public StringList() {
    }

    public StringList(int capacity) {
        // A negative capacity becomes 0 instead of making ArrayList throw.
        super(Math.max(0, capacity));
    }

    public void append(String item) {
        add(item);
    }

    /** The item at the index as text, null for none. */
    public String getString(int index) {
        // An out-of-range index throws here, unlike removeAt.
        Object o = get(index);
        return o == null ? null : o.toString();
    }

    /** Removes the item at the index; an index out of range removes nothing. */
    public void removeAt(int index) {
        if (index >= 0 && index < size()) {
            remove(index);
        }
    }

    /** Inserts the item at the index, or appends it when the index is past the end. */
    public void insert(String item, int index) {
        // The index is clamped to 0 through size. For example, with size 3, index 7 appends at 3
        // and index -2 inserts at the front.
        add(Math.max(0, Math.min(index, size())), item);
    }
}
