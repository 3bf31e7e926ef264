package unnamed;

/** Reports a user action of the simulated trading nodes (e.g. "top.&lt;tjid&gt;") to the statistics, with its flag. */
public final class BehaviorReporter {
    public static final BehaviorReporter INSTANCE = new BehaviorReporter();

    private BehaviorReporter() {
    }

    public void report(String name, boolean flag) {
        StatisticsUtil.reportEvent(name, flag);
    }

    /** The Kotlin default-argument form: bit 2 of mask takes the default (false) for the flag. */
    public static void report$default(BehaviorReporter reporter, String name, boolean flag, int mask, Object marker) {
        // Bit 2 set means the flag was left out, so false is reported. For example, mask 2 with
        // flag true reports false. The marker is ignored.
        reporter.report(name, (mask & 2) == 0 && flag);
    }
}
