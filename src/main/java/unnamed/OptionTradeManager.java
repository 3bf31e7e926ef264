package unnamed;

/**
 * Opens simulated option trading through the simulated trade frame; the tab type the frame knows
 * options by is not known, {@value #OPTION_TYPE} stands for it.
 */
public final class OptionTradeManager {
    public static final String OPTION_TYPE = "option";
    private static final OptionTradeManager INSTANCE = new OptionTradeManager();

    public static OptionTradeManager getInstance() {
        return INSTANCE;
    }

    public void openOptionTrade() {
        // The frame picks the tab only by the OPTION_TYPE string.
        TradeTabManager.getInstance().openTab(OPTION_TYPE);
    }
}
