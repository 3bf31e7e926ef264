package unnamed;

/**
 * A Hong Kong stock trade account: besides the trade account it keeps the currency its figures
 * are shown in ("HKD" or "USD"), the phone number it logs in with and its account-opening status.
 */
public class HkAccount extends Account {
    /**
     * Starts as HKD, so an account never given a currency shows its figures in HKD.
     */
    private String currency = "HKD";
    private String phoneNum;
    private String khStatus;

    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
    public void setKhStatus(String khStatus) { this.khStatus = khStatus; }
    /** The broker (qs) id of the HK account. */
    public String getHkQsId() { return getQsId(); }
}
