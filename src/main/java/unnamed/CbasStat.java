package unnamed;

/** Sends a login page's statistics event (its object name, e.g. "login.acc.error"). */
public final class CbasStat {
    public static final CbasStat INSTANCE = new CbasStat();

    private CbasStat() {
    }

    public void report(String obj) {
        // The name is sent as given, with no page prefix added.
        StatisticsUtil.sendCbas(obj);
    }
}
