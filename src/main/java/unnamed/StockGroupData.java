package unnamed;

/** A stock group of the cleared-stocks list (stock mode): the stock's name, how often it was cleared, the summed result and whether it is open. */
public class StockGroupData {
    private final String name;
    private final int count;
    private final double amount;
    private final boolean expanded;

    /**
     * All fields are fixed here. To open or close the group, build a new one with the other
     * expanded flag.
     */
    public StockGroupData(String name, int count, double amount, boolean expanded) {
        this.name = name;
        this.count = count;
        this.amount = amount;
        this.expanded = expanded;
    }

    public String getName() { return name; }
    public int getCount() { return count; }
    public double getAmount() { return amount; }
    public boolean isExpanded() { return expanded; }
}
