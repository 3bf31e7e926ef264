package unnamed;

/** The unit (this month's) reference profit of an account: its rate, the unit's base value and the amount. */
public class DyykData {
    public double rate;
    /**
     * basePrice is text, unlike rate and ykAmount.
     */
    public String basePrice;
    public double ykAmount;
}
