/*
 * Forwards the login pages' statistics to the CbasTracker singleton, fetched afresh on each call;
 * the single INSTANCE holds no state.
 */
package unnamed;

/** The login pages' statistics calls, handed to CbasTracker. */
public final class StatLogger {
    public static final StatLogger INSTANCE = new StatLogger();

    private StatLogger() {
    }

    public void log(int type, String key, boolean flag) {
        CbasTracker.getInstance().reportAction(type, key, flag);
    }

    public void logWithParam(int type, String key, boolean flag, Object target, StatParam param) {
        CbasTracker.getInstance().reportActionWithParam(type, key, flag, target, param);
    }

    /** A click that leads to page {@code frameId}. */
    public void logWithTarget(String key, int frameId, boolean flag) {
        // The target page goes in the StatParam value as text, e.g. frameId 2201 becomes "2201",
        // sent as action type 1 with no target object.
        StatParam param = new StatParam();
        param.setValue(String.valueOf(frameId));
        CbasTracker.getInstance().reportActionWithParam(1, key, flag, null, param);
    }

    public void logPage(String key, boolean flag) {
        CbasTracker.getInstance().reportPageShow(key, flag);
    }
}
