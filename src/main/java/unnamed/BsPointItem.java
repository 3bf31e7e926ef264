package unnamed;

/** One buy or sell of the account shown on a chart: its data index, kind ("...B" or "...S"), price and shares. */
public class BsPointItem {
    private int index;
    private String type;
    private String price;
    private String volume;

    /**
     * Price and volume stay as the given text; nothing is parsed or checked, and null is kept.
     */
    public BsPointItem(int index, String type, String price, String volume) {
        this.index = index;
        this.type = type;
        this.price = price;
        this.volume = volume;
    }

    public int getIndex() { return index; }
    public String getType() { return type; }
    public String getPrice() { return price; }
    public String getVolume() { return volume; }
}
