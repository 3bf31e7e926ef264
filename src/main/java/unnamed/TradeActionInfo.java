package unnamed;

/**
 * An action of the voice assistant that trades: a quick order (trade type, number, position share,
 * money, unit) or a bank transfer (transfer money). It goes to the order page as its "SmartTrade" extra.
 */
public class TradeActionInfo extends ActionInfo {
    /**
     * -1 marks trade type, number and share as not given; the money texts stay null.
     */
    public int tradeType = -1;
    public int number = -1;
    public int granary = -1;
    public String money;
    public String unit;
    public String transferMoney;
}
