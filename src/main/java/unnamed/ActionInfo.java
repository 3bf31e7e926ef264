package unnamed;

/** One action parsed from a page's action JSON by ActionsHelper: what to open and with which stock and ids. */
public class ActionInfo {
    public String action;
    public String function;
    /**
     * A field left unset stays null, 0 or false, so an absent id reads as 0.
     */
    public int pageId;
    public String url;
    public String title;
    public String stockCode;
    public String stockName;
    public String marketId;
    public String extraData;
    public int naviId;
    public int tabId;
    public int ctrlId;
    public int marketSortId;
    public String tabTitle;
    public int period;
    public String operation;
    public int groupId;
    public int techId;
    public String indexName;
    public int indexStatus;
    public int wtPurposeType;
    public boolean isMn;
    public String paramOne;
    public String paramTwo;
    public String paramThree;
    public int paramId;
    public Object paramValue;
    public String navBar;

    public String getAction() {
        return action;
    }
}
