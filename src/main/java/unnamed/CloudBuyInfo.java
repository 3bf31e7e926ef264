package unnamed;

/** The cloud purchase the user is making: product and amount. */
public class CloudBuyInfo {
    private String productId;
    /**
     * The amount is kept as the text given and is never parsed to a number.
     */
    private String amount;
    /**
     * False until setEnabled(true) is called.
     */
    private boolean enabled;

    /** Whether the user has the cloud service. */
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean value) { enabled = value; }
    public String getProductId() { return productId; }
    public void setProductId(String id) { productId = id; }
    public String getAmount() { return amount; }
    public void setAmount(String value) { amount = value; }
}
