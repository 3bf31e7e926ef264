package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * What a full-speed order-book request needs: the view asking (requester) and its frame, the
 * stock, the latest price, how many price levels and how often (ms) to ask.
 */
public class FullSpeedClient {
    private int frameId;
    private FullSpeedRequester requester;
    private EQBasicStockInfo stockInfo;
    /**
     * -1 means no price has been set yet.
     */
    private double latestPrice = -1;
    /**
     * maxCount, requestInterval and panelType are 0 until set; no range is checked.
     */
    private int maxCount;
    private int requestInterval;
    private int panelType;

    /**
     * Frame and requester are set here but can be replaced later; the stock starts null.
     */
    public FullSpeedClient(int frameId, FullSpeedRequester requester) {
        this.frameId = frameId;
        this.requester = requester;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public FullSpeedRequester getRequester() {
        return requester;
    }

    public void setRequester(FullSpeedRequester requester) {
        this.requester = requester;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public double getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(double latestPrice) {
        this.latestPrice = latestPrice;
    }

    /** The same latest price, under the name the five-level views use. */
    public void setPrice(double price) {
        setLatestPrice(price);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getRequestInterval() {
        return requestInterval;
    }

    /**
     * Milliseconds between requests, stored as given.
     */
    public void setRequestInterval(int requestInterval) {
        this.requestInterval = requestInterval;
    }

    public int getPanelType() {
        return panelType;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }
}
