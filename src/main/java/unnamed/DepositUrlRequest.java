package unnamed;

/** The URL of the deposit (fund transfer in) page of the HK/US browser (see {@link BrowserUrlRequest}). */
public class DepositUrlRequest extends BrowserUrlRequest {
    /**
     * Hands the url unchanged to BrowserUrlRequest and adds no behaviour of its own.
     */
    public DepositUrlRequest(String url) {
        super(url);
    }
}
