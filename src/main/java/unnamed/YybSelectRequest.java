package unnamed;

/**
 * What the add-account login hands the sales-department selection (frame 2013, ChooseSaleArea, which reads it as a
 * SaleInfo): the broker whose areas and departments are listed (its name found by the broker id among the user's
 * brokers), the frame asking (opened again after the choice), whether it goes back, the login type, and the
 * callback told the department chosen (the selection's trade bridge).
 */
public class YybSelectRequest extends SaleInfo {
    /** Told the chosen sales department. */
    public interface Callback {
        void onSelected(AccountInfo2 yyb);
    }

    public final String brokerId;
    public final int fromFrameId;
    public final boolean goBack;
    public final int loginType;

    private Callback callBack;

    public YybSelectRequest(String brokerId, int fromFrameId, boolean goBack, int loginType) {
        // brokerName runs before this object's fields are set; SaleInfo gets the broker's name, or
        // null when no broker in the registry matches.
        super(brokerName(brokerId), null, fromFrameId, false, null);
        this.brokerId = brokerId;
        this.fromFrameId = fromFrameId;
        this.goBack = goBack;
        this.loginType = loginType;
    }

    private static String brokerName(String brokerId) {
        for (AccountInfo2 broker : AccountInfoRegistry.getInstance().getAccountList()) {
            // A null brokerId matches no broker; the first broker with that id wins.
            if (brokerId != null && brokerId.equals(broker.brokerId)) {
                return broker.qsName;
            }
        }
        return null;
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    @Override
    public AccountSelectListener getTradeBridge() {
        // Read once: a later setCallBack does not change a bridge already handed out.
        final Callback told = callBack;
        // Without a callback there is no bridge, and null is returned.
        return told == null ? null : new AccountSelectListener() {
            @Override
            public void onAccountSelected(AccountInfo2 yyb) {
                told.onSelected(yyb);
            }
        };
    }
}
