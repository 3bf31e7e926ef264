/*
 * Carries one large-order row as an immutable value, the element type of the lists FundTrendView
 * receives. Every field is set once by the constructor and read back through getters.
 */
package unnamed;

/** One large order of the day: time, liquidity type, direction (buy/sell type), money (10k yuan), volume (lots), price. */
public class FundTrendItem {
    private final String time;
    private final int liquidity;
    private final int direction;
    /**
     * Money and volume are whole ints, while price alone keeps decimals.
     */
    private final int money;
    private final int amount;
    private final double price;

    public FundTrendItem(String time, int liquidity, int direction, int money, int amount, double price) {
        this.time = time;
        this.liquidity = liquidity;
        this.direction = direction;
        this.money = money;
        this.amount = amount;
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public int getLiquidity() {
        return liquidity;
    }

    public int getDirection() {
        return direction;
    }

    public int getMoney() {
        return money;
    }

    public int getAmount() {
        return amount;
    }

    public double getPrice() {
        return price;
    }
}
