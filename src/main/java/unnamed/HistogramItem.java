package unnamed;

/** One legend entry of a histogram: a colour block and its text. */
public class HistogramItem {
    private final String text;
    private final int color;
    private final int textColor;

    public HistogramItem(String text, int color, int textColor) {
        this.text = text;
        this.color = color;
        this.textColor = textColor;
    }

    public String getText() { return text; }
    public int getColor() { return color; }
    public int getTextColor() { return textColor; }
}
