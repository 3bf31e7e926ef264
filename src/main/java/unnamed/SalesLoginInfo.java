package unnamed;

/** What the add-broker page hands to the broker's login page (1839 or 2013): the broker's code, the page to go to after login, whether the login component opened the list, and the broker's name. */
public class SalesLoginInfo {
    public final String code;
    public final int gotoPageId;
    public final boolean fromLoginComponent;
    public final String qsName;

    public SalesLoginInfo(String code, int gotoPageId, boolean fromLoginComponent, String qsName) {
        this.code = code;
        this.gotoPageId = gotoPageId;
        this.fromLoginComponent = fromLoginComponent;
        this.qsName = qsName;
    }
}
