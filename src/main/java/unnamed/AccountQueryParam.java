package unnamed;

/** Which trading account an account-info query is for; its time key names the last query's time. */
public class AccountQueryParam {
    public String userId;
    public String accountId;
    public String accountType;
    public String accountNo;

    public String getTimeKey() {
        // For example, "u1", "a2", "3" and "4" give "u1_a2_3_4". A null field appears as "null".
        return userId + "_" + accountId + "_" + accountType + "_" + accountNo;
    }
}
