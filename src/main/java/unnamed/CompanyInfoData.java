/*
 * Holds the employment page's answers as a plain mutable bean, which CompanyInfoStore turns to and
 * from JSON with Gson under the applicant's "company_info" key; no field is checked or derived
 * here.
 */
package unnamed;

/** The US account form's employment page: the three question answers (list positions), company, whether the applicant works for a broker (companyFlag), is a listed company's shareholder (with its stock) or an official (with the relative), 1 = yes. */
public class CompanyInfoData {
    /**
     * Gson reads and writes these by field name, so renaming one leaves earlier saved JSON unread
     * for it, and the field then stays at 0 or null.
     */
    private int question1;
    private int question2;
    private int question3;
    private String companyName;
    /**
     * A flag that is never set, or is absent from saved JSON, reads 0, which is not the yes value
     * 1.
     */
    private int companyFlag;
    private int shareholderFlag;
    /**
     * Kept whatever shareholderFlag holds; nothing here clears it when the flag is not 1.
     */
    private String stockName;
    private int officialFlag;
    private String officialRelative;

    public int getQuestion1() {
        return question1;
    }

    public void setQuestion1(int question1) {
        this.question1 = question1;
    }

    public int getQuestion2() {
        return question2;
    }

    public void setQuestion2(int question2) {
        this.question2 = question2;
    }

    public int getQuestion3() {
        return question3;
    }

    public void setQuestion3(int question3) {
        this.question3 = question3;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCompanyFlag() {
        return companyFlag;
    }

    public void setCompanyFlag(int companyFlag) {
        this.companyFlag = companyFlag;
    }

    public int getShareholderFlag() {
        return shareholderFlag;
    }

    public void setShareholderFlag(int shareholderFlag) {
        this.shareholderFlag = shareholderFlag;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public int getOfficialFlag() {
        return officialFlag;
    }

    public void setOfficialFlag(int officialFlag) {
        this.officialFlag = officialFlag;
    }

    public String getOfficialRelative() {
        return officialRelative;
    }

    public void setOfficialRelative(String officialRelative) {
        this.officialRelative = officialRelative;
    }
}
