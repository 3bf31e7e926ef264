package unnamed;

/**
 * A trade account of its own counter kind: the flash order opens it as target type 16, or 32 when it is a
 * quantitative-trading account (TradeUtil.isQuantAccount). Which counter this is, and where the quant flag
 * comes from at login, is not known from the callers; the flag is kept as it is set.
 */
public class AccountType extends Account {
    /**
     * Starts false, so an account opens as target type 16 until setQuant(true).
     */
    private boolean quant;

    public boolean isQuant() { return quant; }

    public void setQuant(boolean quant) { this.quant = quant; }
}
