package unnamed;

/** A simulated precious-metal contract: its trade code, its name and the metal code the gold pages key on. */
public class StockInfo {
    /**
     * The fields are public and may change after construction; the getters read them live.
     */
    public String code;
    public String name;
    public String metalCode;

    public StockInfo(String code, String name, String metalCode) {
        this.code = code;
        this.name = name;
        this.metalCode = metalCode;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
    public String getMetalCode() { return metalCode; }
}
