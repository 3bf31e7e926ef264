package unnamed;

/**
 * One table row's display data for the solnedex table views: per column the text, colour, text
 * width, gravity, column type (type 4 columns narrow to fit their header text) and attached data,
 * plus the column widths the header works out. Arrays are read by column index; a missing or short
 * array means "use the view's default" for the columns it doesn't cover.
 */
public class ItemTextData {
    /**
     * All arrays share the column index: column i is texts[i], colors[i], textWidths[i] and so on.
     * A null array is allowed.
     */
    private String[] texts;
    private int[] colors;
    private int[] textWidths;
    private int[] gravities;
    private int[] columnTypes;
    private int[] columnWidths;
    private Object[] itemData;

    public String[] getTexts() { return texts; }
    /**
     * Setters keep the caller's array, not a copy, so later changes to it show in the row.
     */
    public void setTexts(String[] texts) { this.texts = texts; }
    public int[] getColors() { return colors; }
    public void setColors(int[] colors) { this.colors = colors; }
    public int[] getTextWidths() { return textWidths; }
    public void setTextWidths(int[] textWidths) { this.textWidths = textWidths; }
    public int[] getGravities() { return gravities; }
    public void setGravities(int[] gravities) { this.gravities = gravities; }
    public int[] getColumnTypes() { return columnTypes; }
    public void setColumnTypes(int[] columnTypes) { this.columnTypes = columnTypes; }
    public int[] getColumnWidths() { return columnWidths; }
    public void setColumnWidths(int[] columnWidths) { this.columnWidths = columnWidths; }
    public Object[] getItemData() { return itemData; }
    public void setItemData(Object[] itemData) { this.itemData = itemData; }
}
