package unnamed;

/** The statistics of share results: 16 cancelled, 32 shared, 64 failed (SinaWeiBoShare). */
public final class ShareStatistics {
    public static final Tracker tracker = new Tracker();

    private ShareStatistics() {
    }

    public static final class Tracker {
        public void record(int result) {
            StatisticsUtil.recordEvent("share.result." + result, true);
        }
    }
}
