package unnamed;

/**
 * What the broker-branch pages pass along while adding a trading account: the broker and area
 * chosen so far, the branch code picked, the page to open next and who gets the account.
 */
public class SaleInfo {
    private final String qsName;
    private final String areaName;
    private final int gotoPageId;
    private final boolean addQsAccountEntry;
    private final AccountSelectListener tradeBridge;
    /**
     * The only field set after construction.
     */
    private String saleCode;

    public SaleInfo(String qsName, String areaName, int gotoPageId, boolean addQsAccountEntry, AccountSelectListener tradeBridge) {
        this.qsName = qsName;
        this.areaName = areaName;
        this.gotoPageId = gotoPageId;
        this.addQsAccountEntry = addQsAccountEntry;
        this.tradeBridge = tradeBridge;
    }

    public String getQsName() {
        return qsName;
    }

    /** The area given, else the one picked on the area page (which sets it as the sale code). */
    public String getAreaName() {
        // Falls back to the sale code only when no area was given; if both are null, the result is
        // null.
        return areaName != null ? areaName : saleCode;
    }

    public int getGotoPageId() {
        return gotoPageId;
    }

    public boolean isAddQsAccountEntry() {
        return addQsAccountEntry;
    }

    public AccountSelectListener getTradeBridge() {
        return tradeBridge;
    }

    public String getSaleCode() {
        return saleCode;
    }

    public void setSaleCode(String saleCode) {
        this.saleCode = saleCode;
    }
}
