package unnamed;

/** The extra facts of a statistics record: the target page, the address, the resource id, the row and the stock, and the function name. */
public class ExtraData {
    private String target;
    private String url;
    private String rsid;
    private String index;
    private String stockCode;
    private String funcName;
    /** The statistics path of the tab that opened the page. */
    private String sourcePath;

    /**
     * All fields start null. Constructors set only target, url and rsid; the rest come through
     * setters.
     */
    public ExtraData() {
    }

    public ExtraData(String target) {
        this.target = target;
    }

    /**
     * The values are kept as given, null included. No getter changes a field.
     */
    public ExtraData(String target, String url, String rsid) {
        this.target = target;
        this.url = url;
        this.rsid = rsid;
    }

    public String getTarget() { return target; }
    public String getUrl() { return url; }
    public String getRsid() { return rsid; }
    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }
    public String getStockCode() { return stockCode; }
    public void setStockCode(String stockCode) { this.stockCode = stockCode; }
    public String getFuncName() { return funcName; }
    public void setFuncName(String funcName) { this.funcName = funcName; }
    public String getSourcePath() { return sourcePath; }
    public void setSourcePath(String sourcePath) { this.sourcePath = sourcePath; }
}
