package unnamed;

/** Whether the trade account for a flash order is logged in (AccountBindingHelper.checkLogin). */
public interface SmartTradeCallback {
    /**
     * Called when logged in, with eqInfo, weituo and the login response.
     */
    void onLogined(String eqInfo, String weituo, ResponseData response);

    void onNotLogined();
}
