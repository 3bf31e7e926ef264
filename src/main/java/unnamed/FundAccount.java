package unnamed;

/**
 * A fund (ifund) account with its day profit as the capital pages show it. The yield reply fills
 * custId, custName, holdDate, sumValue (total value), dayProfit and dayProfitRatio; the position
 * list reads amount and ratio, the capital page accountName: the reply those come from is not in
 * the tree.
 */
public class FundAccount {
    public String custId;
    public String custName;
    public String accountName;
    public String holdDate;
    public String sumValue;
    public String dayProfit;
    public String dayProfitRatio;
    public String amount;
    public String ratio;

    public String getName() {
        // custName wins when both are set. Null only when both are null.
        return custName != null ? custName : accountName;
    }

    /** The day profit with its sign and two decimals ("+12.30"); the text itself when not a number. */
    public String formatDayProfit() {
        try {
            double v = Double.parseDouble(dayProfit);
            // Zero and negative values get no "+"; a negative keeps the format's minus. Locale.US
            // keeps the dot as the decimal separator.
            return (v > 0 ? "+" : "") + String.format(java.util.Locale.US, "%.2f", v);
        } catch (NumberFormatException | NullPointerException e) {
            // A null dayProfit gives "--". Text that is not a number is returned as it came.
            return dayProfit == null ? "--" : dayProfit;
        }
    }
}
