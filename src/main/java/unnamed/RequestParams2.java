/*
 * Holds a CSDC request's fields. The one-argument constructor sets stockId and the setters set
 * card id and phone; any field not set stays null.
 */
package unnamed;

/** Parameters of a CSDC request: the account to delete, or the card id (setCardId) and phone (setPhone) to bind. */
public class RequestParams2 {
    private String stockId;
    private String cardId;
    private String phone;

    public RequestParams2() {
    }

    public RequestParams2(String stockId) {
        this.stockId = stockId;
    }

    public void setPhone(String phone) { this.phone = phone; }

    public void setCardId(String cardId) { this.cardId = cardId; }

    public String getStockId() { return stockId; }

    public String getCardId() { return cardId; }

    public String getPhone() { return phone; }
}
