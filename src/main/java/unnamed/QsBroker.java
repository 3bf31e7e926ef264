package unnamed;

/** A broker queued at a price level of a Hong Kong stock: its seat code and name. */
public class QsBroker {
    /**
     * Kept exactly as set, without trimming or checking.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
