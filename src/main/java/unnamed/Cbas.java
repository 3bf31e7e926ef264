/*
 * Passes login-page click events through the single instance to StatisticsUtil.sendCbas,
 * optionally with a target frame and a send-now flag.
 */
package unnamed;

/** Statistics events of the login pages. */
public final class Cbas {
    public static final Cbas instance = new Cbas();

    private Cbas() {
    }

    public void sendClick(String obj) {
        StatisticsUtil.sendCbas(obj);
    }

    public void sendClickEvent(String obj, int toFrameId, boolean immediately) {
        StatisticsUtil.sendCbas(obj, toFrameId, immediately);
    }
}
