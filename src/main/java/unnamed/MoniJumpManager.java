package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens the simulated-trading pages an operations entry points at: the simulated login (the
 * user's moni web address), the account management page (frame 3705) and the competition page
 * (frame 2901).
 */
public final class MoniJumpManager {
    /**
     * Both jumps use the same ActionRequest(1, frame) form as MoniAccountManager's account pages;
     * only the frame id differs.
     */
    public static final int FRAME_ACCOUNT_MANAGE = 3705;
    public static final int FRAME_COMPETITION = 2901;
    private static final MoniJumpManager INSTANCE = new MoniJumpManager();

    public static MoniJumpManager getInstance() {
        return INSTANCE;
    }

    public void jumpToLogin(String moniUrl) {
        UrlUtils.openUrl(moniUrl, null, null);
    }

    public void jumpToAccountManage() {
        MiddlewareProxy.executorAction(new ActionRequest(1, FRAME_ACCOUNT_MANAGE));
    }

    public void jumpToCompetition() {
        MiddlewareProxy.executorAction(new ActionRequest(1, FRAME_COMPETITION));
    }
}
