package unnamed;

/** The URL of the password pages (change password, security question) of the HK/US browser (see {@link BrowserUrlRequest}). */
public class PasswordUrlRequest extends BrowserUrlRequest {
    public PasswordUrlRequest(String url) {
        // The url is passed unchanged to BrowserUrlRequest.
        super(url);
    }
}
