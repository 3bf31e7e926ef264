package unnamed;

/** Browser parameters of the retrieve-account pages: the page's web client and its JS bridge under a name. */
public class RetrieveAccountBrowserEntity extends BrowserEntity {
    public RetrieveAccountWebViewClient webViewClient;
    public RetrieveAccountJsBridge jsBridge;
    /**
     * The name under which the page's script reaches jsBridge.
     */
    public String jsBridgeName;
}
