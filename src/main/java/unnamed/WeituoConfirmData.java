/*
 * Carries the seven strings a confirmation shows, fixed when the object is built and read back
 * through one getter each.
 */
package unnamed;

/** What the simulated gold order confirmation shows: account, contract, quantity, price, operation and a tip. */
public class WeituoConfirmData {
    private final String account, stockName, stockCode, number, price, operation, tips;

    public WeituoConfirmData(String account, String stockName, String stockCode, String number, String price,
                             String operation, String tips) {
        this.account = account;
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.number = number;
        this.price = price;
        // Only operation is normalized: null becomes "", so getOperation never returns null, while
        // the other getters can.
        this.operation = operation == null ? "" : operation;
        this.tips = tips;
    }

    public String getAccount() { return account; }
    public String getStockName() { return stockName; }
    public String getStockCode() { return stockCode; }
    public String getNumber() { return number; }
    public String getPrice() { return price; }
    public String getOperation() { return operation; }
    public String getTips() { return tips; }
}
