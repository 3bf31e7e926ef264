package unnamed;

import java.util.List;

/** One row of a position table, copied out when the row is tapped: its cell texts and colours by column id. */
public class PositionItem {
    private List<Integer> ids;
    private String[] values;
    private int[] colors;

    public void setData(List<Integer> ids, String[] values, int[] colors) {
        this.ids = ids;
        this.values = values;
        this.colors = colors;
    }

    /** The cell text of the column with this id, or null. */
    public String getValueById(int id) {
        if (ids == null || values == null) return null;
        // The id's index in ids picks the cell, so ids and values must line up by position.
        int index = ids.indexOf(id);
        // An id not in ids, or an index past the end of values, gives null.
        return index >= 0 && index < values.length ? values[index] : null;
    }

    /**
     * Same as getValueById.
     */
    public String getValue(int id) {
        return getValueById(id);
    }

    /** The cell colour of the column with this id, 0 when there is none. */
    public int getColorById(int id) {
        if (ids == null || colors == null) return 0;
        int index = ids.indexOf(id);
        return index >= 0 && index < colors.length ? colors[index] : 0;
    }
}
