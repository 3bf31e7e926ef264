package unnamed;

/**
 * One row of a cancel-order (che dan) list: the cell texts and colours of an order, or a
 * separator row. rowType: 0 an order, 1 to 3 group headers, 4 an empty row.
 */
public class CheDanRow {
    public String[] values;
    public int[] colors;
    /**
     * Only rowType 0 is an order that can be cancelled.
     */
    public int rowType;
}
