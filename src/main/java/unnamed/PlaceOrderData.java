package unnamed;

/** What the condition order's buy/sell tab holds: side, price type text, money or quantity mode, and the input. */
public class PlaceOrderData {
    private boolean buy;
    private String priceType;
    /**
     * True when the input is an amount of money, false when it is a quantity.
     */
    private boolean moneyMode;
    /**
     * The input as typed, kept as text.
     */
    private String inputValue;

    public boolean isBuy() { return buy; }
    public void setBuy(boolean buy) { this.buy = buy; }
    public String getPriceType() { return priceType; }
    public void setPriceType(String priceType) { this.priceType = priceType; }
    public boolean isMoneyMode() { return moneyMode; }
    public void setMoneyMode(boolean moneyMode) { this.moneyMode = moneyMode; }
    public String getInputValue() { return inputValue; }
    public void setInputValue(String inputValue) { this.inputValue = inputValue; }
}
