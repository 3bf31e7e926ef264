package unnamed;

/** The resources of the Weibo login activity (the generated R ids). */
public final class WbR {
    private WbR() {
    }

    public static final class layout {
        /**
         * Taken from the app's R so it follows the resources.
         */
        public static final int layout_wb_login = com.evtanix.plat.monitrade.R.layout.layout_wb_login;

        private layout() {
        }
    }
}
