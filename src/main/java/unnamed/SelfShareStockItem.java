package unnamed;

/** One row of the self-stock poster: a stock's name and code, and its gain text ("--" when unknown). */
public class SelfShareStockItem {
    /**
     * gain is display text, "--" when no value is known.
     */
    public final String name;
    public final String code;
    public final String gain;

    public SelfShareStockItem(String name, String code, String gain) {
        this.name = name;
        this.code = code;
        this.gain = gain;
    }
}
