/*
 * Collects everything a jump needs before it is dispatched. It holds a fixed type and a value, and
 * copies the stock's code, name and market out whenever the value is a stock info. For trading
 * jumps it also holds a page and a list of accounts per target. Every field but the type can be
 * changed later, and callers read each one through plain getters.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where a jump into the app goes: a page id (-1 for none), a stock (code, name, market, or a stock info), the
 * kind of jump ("stock_assistant", "stock_startallpage_type" ...), an order type, pages to refresh, and for
 * trading jumps the target type, the page per target ({@link JumpId}), a web operation, a broker and the
 * accounts per target. Jumps from other apps and from WeChat fill the same fields.
 */
public class JumpParam {

    /**
     * The type is fixed at construction, while the value can be replaced later by setStockInfo.
     */
    private final int type;
    private Object value;
    /**
     * Stays -1 until a page is set, so -1 means no page.
     */
    private int pageId = -1;
    private String stockCode;
    private String stockName;
    private String market;
    private String jumpType;
    private String orderType;
    private int[] refreshPageIds;
    /**
     * Keyed by target type; putting a second page for the same type replaces the first.
     */
    private final Map<Integer, JumpId> jumpIds = new HashMap<>();
    private String webOperation;
    private String assignQsId;
    private Map<Integer, List<AccountInfo>> accountMap;

    public JumpParam(int type, Object value) {
        this.type = type;
        this.value = value;
        // A stock info passed in as the value fills the code, name and market at once; any other
        // value leaves them null.
        if (value instanceof EQBasicStockInfo) {
            setStockInfo((EQBasicStockInfo) value);
        }
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    /** The stock of the jump. */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // The value is replaced even with null, but a null stock keeps the code, name and market
        // that were set before.
        value = stockInfo;
        if (stockInfo != null) {
            stockCode = stockInfo.mStockCode;
            stockName = stockInfo.mStockName;
            market = stockInfo.mMarket;
        }
    }

    public EQBasicStockInfo getStockInfo() {
        // Returns null when the value is not a stock info, including after a null setStockInfo.
        return value instanceof EQBasicStockInfo ? (EQBasicStockInfo) value : null;
    }

    /** The page to open for a target type. */
    public void putJumpId(int targetType, JumpId jumpId) {
        jumpIds.put(targetType, jumpId);
    }

    public JumpId getJumpId(int targetType) {
        // Returns null for a target type that has no page.
        return jumpIds.get(targetType);
    }

    /** The operation the web page asks for. */
    public void setWebOperation(String webOperation) {
        this.webOperation = webOperation;
    }

    public String getWebOperation() {
        return webOperation;
    }

    /** The broker the jump must use. */
    public void setAssignQsId(String assignQsId) {
        this.assignQsId = assignQsId;
    }

    public String getAssignQsId() {
        return assignQsId;
    }

    /** The accounts per target type. */
    public void setAccountMap(Map<Integer, List<AccountInfo>> accountMap) {
        this.accountMap = accountMap;
    }

    public Map<Integer, List<AccountInfo>> getAccountMap() {
        return accountMap;
    }

    public int getPageId() { return pageId; }
    public void setPageId(int pageId) { this.pageId = pageId; }
    public String getStockCode() { return stockCode; }
    public void setStockCode(String stockCode) { this.stockCode = stockCode; }
    public String getStockName() { return stockName; }
    public void setStockName(String stockName) { this.stockName = stockName; }
    public String getMarket() { return market; }
    public void setMarket(String market) { this.market = market; }
    public String getJumpType() { return jumpType; }
    public void setJumpType(String jumpType) { this.jumpType = jumpType; }
    public String getOrderType() { return orderType; }
    public void setOrderType(String orderType) { this.orderType = orderType; }
    public int[] getRefreshPageIds() { return refreshPageIds; }
    public void setRefreshPageIds(int[] refreshPageIds) { this.refreshPageIds = refreshPageIds; }

    /**
     * A null code and a zero-length code both count as no stock.
     */
    public boolean hasStockCode() {
        return stockCode != null && !stockCode.isEmpty();
    }

    /**
     * The WeChat getters read the same fields as the plain ones, so both kinds of jump share one
     * set of values.
     */
    public int getWxPageId() { return pageId; }
    public String getWxStockCode() { return stockCode; }
    public String getWxMarket() { return market; }
    public String getWxStockName() { return stockName; }
}
