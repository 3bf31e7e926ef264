package unnamed;

import com.evtanix.app.event.param.EQParam;

/** Records the last page left (type, page, its param, how): the page returned to after rotation. */
public final class PageLeaveRecorder {
    /**
     * Static: one record for the whole app, and each record replaces the last.
     */
    private static int lastType = -1;
    private static int lastFrameId = -1;
    private static EQParam lastParam;
    private static int lastAction = -1;

    private PageLeaveRecorder() {
    }

    public static synchronized void record(int type, Page page, EQParam param, int action) {
        lastType = type;
        // A null page is recorded as -1, the same as no record.
        lastFrameId = page == null ? -1 : page.getFrameId();
        lastParam = param;
        lastAction = action;
    }

    public static synchronized int getLastFrameId() { return lastFrameId; }
    public static synchronized EQParam getLastParam() { return lastParam; }
}
