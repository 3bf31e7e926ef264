package unnamed;

/**
 * The points guide icon (pop) of the simulated-trading page. A click on it hides it and asks the
 * points-rewards node to check its guide (events on RxBus). Where the icon is first asked to show is
 * not in the code, so nothing is kept per user and reset() (a user change) has nothing to forget.
 */
public final class MoniPopGuideManager {
    public static final MoniPopGuideManager INSTANCE = new MoniPopGuideManager();

    private MoniPopGuideManager() { }

    public void onPopClicked() {
        // The hide event (false) is posted before the check event.
        RxBus.post(new PointsPopGuideEvent(false));
        RxBus.post(new CheckPointsGuideEvent());
    }

    public void reset() { }
}
