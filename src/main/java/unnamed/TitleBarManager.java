package unnamed;

/**
 * Title bars of the trading pages. The first number is the market: 0 A-shares, 1 Hong Kong,
 * 3 US (others as A-shares); the second is the style: 1 for a tab's first page (no back button),
 * else a page pushed on the stack. The page type is the one last set by the simulated-trade page.
 */
public class TitleBarManager {
    private static final TitleBarManager INSTANCE = new TitleBarManager();
    /**
     * The title structs built here do not depend on it.
     */
    private int pageType;

    public static TitleBarManager getInstance() {
        return INSTANCE;
    }

    public TitleStruct createTitleStruct(int market, int style) {
        TitleStruct struct = new TitleStruct();
        // Markets 1 and 3 get their own title; every other value, 0 included, gets the plain one.
        struct.setTitle(market == 1 ? "港股交易" : market == 3 ? "美股交易" : "交易");
        // Only style 1 hides the back button.
        struct.setLeftVisible(style != 1);
        return struct;
    }

    public TitleStruct getTitleStruct(int market, int style) {
        return createTitleStruct(market, style);
    }

    public TitleStruct getTitleStruct(int market) {
        // Style 0 counts as a pushed page, so the back button shows.
        return createTitleStruct(market, 0);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }
}
