package unnamed;

/**
 * Opens the simulated-trading pages that an operations entry of the simulated-trading home points at, through
 * {@link MoniJumpManager}: the verification (simulated login) page, the welfare centre (account management, frame
 * 3705) and the bonus centre (competition, frame 2901). The login page is the user's simulated-trading address; the
 * session given is the one the user holds, which that address carries itself.
 */
public final class TradeNavigator2 {
    private static final TradeNavigator2 INSTANCE = new TradeNavigator2();

    public static TradeNavigator2 getInstance() {
        return INSTANCE;
    }

    public void showVerifyPage(String session) {
        // The address opened is the user's from UserManager, and session plays no part in it.
        MoniJumpManager.getInstance().jumpToLogin(UserManager.INSTANCE.getMoniUrl());
    }

    public void showWelfareCenter() {
        MoniJumpManager.getInstance().jumpToAccountManage();
    }

    public void showBonusCenter() {
        MoniJumpManager.getInstance().jumpToCompetition();
    }
}
