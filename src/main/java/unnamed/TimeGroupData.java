package unnamed;

/** A month group of the cleared-positions list: the month, its summed result and whether it is open. */
public class TimeGroupData {
    private String month;
    private double amount;
    private boolean expanded;

    public TimeGroupData(String month, double amount, boolean expanded) {
        this.month = month;
        this.amount = amount;
        this.expanded = expanded;
    }

    public String getMonth() { return month; }
    public double getAmount() { return amount; }
    public boolean isExpanded() { return expanded; }
    /**
     * Only the open state can change; month and amount are fixed at construction.
     */
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
}
