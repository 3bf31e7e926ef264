package unnamed;

/** The condition editors' number entry under the name the profit/loss editor uses (see PriceInputUtil). */
public final class ConditionInputUtils extends PriceInputUtil {
    /**
     * There are no instances. The class only adds a name for PriceInputUtil's static members.
     */
    private ConditionInputUtils() {
    }
}
