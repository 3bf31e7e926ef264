package unnamed;

/**
 * The result of the US/HK trade "new entrance" (reward) web page opened by USWeituoMore. What the page
 * reports is not shown: the result is only logged with the page's address.
 */
public class RewardCallback implements ResultCallback {
    private final String url;

    public RewardCallback(String url) { this.url = url; }

    @Override
    public void onResult(TaggedKey requestTag, Object result) {
        // requestTag is ignored, and a null result is logged as "null".
        Logger2.d("RewardCallback", url + " -> " + result);
    }
}
