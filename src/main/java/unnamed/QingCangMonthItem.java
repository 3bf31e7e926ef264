package unnamed;

/** A month group of the cleared-stocks list: the month text and the month's realised profit. */
public class QingCangMonthItem {
    private String month;
    /**
     * The month's profit exactly as passed to the constructor; this class does no summing.
     */
    private double yingkui;

    public QingCangMonthItem(String month, double yingkui) {
        this.month = month;
        this.yingkui = yingkui;
    }

    public String getMonth() { return month; }
    public double getYingkui() { return yingkui; }
}
