package unnamed;

/** A label drawn beside a stock's code: its text and the colour resource of its background. */
public class StockTag {
    public String text;
    public int colorType;

    /**
     * Both values are stored as given, without checks.
     */
    public StockTag(String text, int colorType) {
        this.text = text;
        this.colorType = colorType;
    }
}
