package unnamed;

/**
 * The result of the trade-password change web page (account type 90005) opened by USWeituoMore. What
 * the page reports is not shown: the result is only logged with the page's address.
 */
public class PasswordResultCallback implements ResultCallback {
    /**
     * The url only labels the log line.
     */
    private final String url;

    public PasswordResultCallback(String url) { this.url = url; }

    @Override
    public void onResult(TaggedKey requestTag, Object result) {
        // String concatenation writes a null result as "null".
        Logger2.d("PasswordResultCallback", url + " -> " + result);
    }
}
