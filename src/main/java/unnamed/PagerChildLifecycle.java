package unnamed;

import com.evtanix.app.event.param.EQParam;

/** A page of a view pager that follows the pager's own lifecycle (shown, request, hidden, removed). */
public interface PagerChildLifecycle {
    void onPagerChildForeground();

    /**
     * A separate call from foreground, made when the pager sends its request.
     */
    void onPagerChildRequestSend();

    void onPagerChildBackground();

    /**
     * The last call a child gets from the pager.
     */
    void onPagerChildRemove();

    /** The pager's page parameters (the stock shown) reach each child. */
    void onParamsReceive(EQParam param);
}
