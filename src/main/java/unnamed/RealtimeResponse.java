package unnamed;

import java.util.ArrayList;

/**
 * Today's call-auction data (see HistoryResponse), with the auction's state: whether the call
 * auction is still running and its stage (0 and 1 during it; 2 puts yesterday's block below the
 * sectors). init() is called before the getters: lists the answer left out become empty ones.
 */
public class RealtimeResponse extends HistoryResponse {
    private Integer stage;
    private Boolean callAuction;

    /**
     * Fills only the lists that are null; lists the answer sent are kept. stage and callAuction
     * may still be null.
     */
    public void init() {
        if (points == null) points = new ArrayList<>();
        if (yesterdayData == null) yesterdayData = new ArrayList<>();
        if (reqStockInfo == null) reqStockInfo = new ArrayList<>();
        if (bidStocks == null) bidStocks = new ArrayList<>();
    }

    public Integer getStage() { return stage; }
    public Boolean isCallAuction() { return callAuction; }
}
