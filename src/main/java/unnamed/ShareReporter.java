package unnamed;

/**
 * Records the result of the last share (16 cancelled, 32 shared, 64 failed, as the Weixin result
 * page reports them). Where the result is sent on to is not shown, so it is logged.
 */
public class ShareReporter {
    public static final ShareReporter instance = new ShareReporter();
    public void report(int result) {
        // Any int is accepted and only logged under AM_SHARE, not just 16, 32 and 64.
        Logger2.info("AM_SHARE", "share result " + result);
    }
}
