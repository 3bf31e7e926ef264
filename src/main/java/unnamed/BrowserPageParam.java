package unnamed;

/** The value (type 19) that opens HkUsDepositBrowserLayout: the browser page, and the request that gives the page's real URL. */
public class BrowserPageParam {
    public BrowserEntity browserEntity;
    public BrowserUrlRequest urlRequest;

    /**
     * Both references are kept as given, without a check or a copy.
     */
    public BrowserPageParam(BrowserEntity browserEntity, BrowserUrlRequest urlRequest) {
        this.browserEntity = browserEntity;
        this.urlRequest = urlRequest;
    }
}
