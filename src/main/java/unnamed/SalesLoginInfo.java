package unnamed;

/** What the add-broker page hands to the broker's area page (1839 or 2013): the broker and the page to go to after login, with the broker's code. */
public class SalesLoginInfo extends SaleInfo {
    public final String code;

    public SalesLoginInfo(String code, int gotoPageId, boolean fromLoginComponent, String qsName) {
        // No area and no select listener; the login-component flag fills addQsAccountEntry.
        super(qsName, null, gotoPageId, fromLoginComponent, null);
        this.code = code;
    }
}
