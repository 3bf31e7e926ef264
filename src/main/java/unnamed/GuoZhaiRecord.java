package unnamed;

/** A bond repurchase record of the account, with its kind: "1" a finished (history) one, else a current one. */
public class GuoZhaiRecord extends RecordItem {
    private final String type;

    public GuoZhaiRecord(String type, String term, String code, String availableDate, String redeemDate,
                         double principal, String rate, String profit) {
        super(term, code, availableDate, redeemDate, principal, rate, profit);
        // A null type is not "1", so getRecords() lists such a record as current.
        this.type = type;
    }

    public String getType() { return type; }
}
