package unnamed;

/** One row of an order book: texts (0 price, 1 volume) and their colours ("--" / -1 when missing). */
public class PankouRow {
    /**
     * Text shown for a missing price or volume.
     */
    private static final String EMPTY = "--";

    private final String[] values;
    private final int[] colors;

    public PankouRow(String[] values, int[] colors) {
        // Null arrays become empty ones, so text() and color() fall back to "--" and -1 instead of
        // throwing.
        this.values = values == null ? new String[0] : values;
        this.colors = colors == null ? new int[0] : colors;
    }

    public String[] getValues() {
        return values;
    }

    public int[] getColors() {
        return colors;
    }

    private String text(int i) {
        // An index past the end or a null entry both give "--".
        return i < values.length && values[i] != null ? values[i] : EMPTY;
    }

    private int color(int i) {
        // -1 when the row has no colour at that index.
        return i < colors.length ? colors[i] : -1;
    }

    /** The price text. */
    public String getPriceText() { return text(0); }
    /**
     * The same text as getPriceText.
     */
    public String getPrice() { return text(0); }
    public String getRawPrice() { return text(0); }
    /** The value picked when the row is selected: its price. */
    public String getValue() { return text(0); }

    /** The volume text. */
    public String getVolumeText() { return text(1); }
    public String getVolume() { return text(1); }
    public String getRawVolume() { return text(1); }

    /** The price colour. */
    public int getPriceColor() { return color(0); }
    public int getColorCode() { return color(0); }
}
