package unnamed;

/** What a native web page was rendered from: the business, its version, how it was loaded and the script path. */
public class BaseResult {
    public String businessName;
    public String businessVersion;
    public String renderType;
    public String jsPath;

    /**
     * Leaves all four fields null, so both getters may return null.
     */
    public BaseResult() {
    }

    /**
     * Fields are stored as given; there is no check for null or empty values.
     */
    public BaseResult(String businessName, String businessVersion, String renderType, String jsPath) {
        this.businessName = businessName;
        this.businessVersion = businessVersion;
        this.renderType = renderType;
        this.jsPath = jsPath;
    }

    /** The business name (monitor reports call it bizName). */
    public String getBizName() {
        return businessName;
    }

    /** The business version (monitor reports call it bizVersion). */
    public String getBizVersion() {
        return businessVersion;
    }
}
