package unnamed;

/** The URL of the withdrawal (fund transfer out) page of the HK/US browser (see {@link BrowserUrlRequest}). */
public class WithdrawUrlRequest extends BrowserUrlRequest {
    /**
     * Adds nothing to BrowserUrlRequest. The type alone marks the withdrawal page.
     */
    public WithdrawUrlRequest(String url) {
        super(url);
    }
}
