package unnamed;

/** A position row's roll: the old first and second lines (value and colour) shown before the new ones. */
public class HoldingRollItemModel extends RollItemModel {
    private final String firstText;
    private final String secondText;
    private final int firstColor;
    private final int secondColor;

    /**
     * Keeps the old texts and colours so the row can show them before rolling to the new values.
     */
    public HoldingRollItemModel(String stockCode, String stockName, int position, String firstText, String secondText,
            int firstColor, int secondColor) {
        super(stockCode, stockName, position);
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }
}
