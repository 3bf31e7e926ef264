/*
 * Holds one history row as display strings: the six constructor texts never change, while the
 * amount starts null and is filled in later through setAmount. Nothing is parsed or checked, so
 * price and quantity come back exactly as they were passed in.
 */
package unnamed;

/** A row of the simulated gold history (deals or entrusts): name, time, price, quantity, operation, detail and amount. */
public class HistoryItem {
    private final String name;
    private final String time;
    private final String price;
    private final String number;
    private final String operation;
    private final String detail;
    /**
     * Not final and not a constructor argument: it stays null until setAmount is called.
     */
    private String amount;

    public HistoryItem(String name, String time, String price, String number, String operation, String detail) {
        this.name = name;
        this.time = time;
        this.price = price;
        this.number = number;
        this.operation = operation;
        this.detail = detail;
    }

    public String getName() { return name; }
    public String getTime() { return time; }
    public String getPrice() { return price; }
    public String getNumber() { return number; }
    public String getOperation() { return operation; }
    public String getDetail() { return detail; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
}
