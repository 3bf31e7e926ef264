package unnamed;

/** A broker chosen on the add-broker page's recommendation card: its id, name, address and kind (2 a personal broker, 3 a new or hot one). */
public class RecommendQsInfo {
    /**
     * Public and final: callers may read the fields directly or through the getters, with the same
     * values.
     */
    public final String qsId;
    public final String qsName;
    public final String url;
    /**
     * getFromType returns this value unchanged.
     */
    public final int type;

    public RecommendQsInfo(String qsId, String qsName, String url, int type) {
        this.qsId = qsId;
        this.qsName = qsName;
        this.url = url;
        this.type = type;
    }

    public String getQsId() { return qsId; }
    public String getQsName() { return qsName; }
    public String getUrl() { return url; }
    /** Where the pick came from (the type): AddSales reports 3 as "new", others as "personal". */
    public int getFromType() { return type; }
}
