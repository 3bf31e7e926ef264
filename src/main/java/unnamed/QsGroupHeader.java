package unnamed;

/** The head row of a price level of the broker queue: "买1"/"卖1", its colour, price, order count and broker count. */
public class QsGroupHeader {
    private String title;
    /**
     * The colour is kept as text and not parsed here, so its format is whatever the caller sets.
     */
    private String color;
    private String price;
    /**
     * count and brokerCount are display text; no arithmetic is done on them.
     */
    private String count;
    private String brokerCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getBrokerCount() {
        return brokerCount;
    }

    public void setBrokerCount(String brokerCount) {
        this.brokerCount = brokerCount;
    }
}
