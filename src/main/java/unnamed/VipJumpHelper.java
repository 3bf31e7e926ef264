package unnamed;

/** Opens a VIP purchase page (a web address) in the app's browser, with a statistics event. */
public final class VipJumpHelper {
    private VipJumpHelper() {
    }

    public static void gotoVipPage(String url, String title, String cbas, String source) {
        // With a null cbas no event is sent, but the page still opens.
        if (cbas != null) {
            StatisticsUtil.sendEvent(1, cbas, null);
        }
        UrlUtils.openUrl(url, title, null);
    }
}
