package unnamed;

/**
 * The K-line unit of the forecast pages: a KlineUnit that hands each data block it gets to one
 * receiver (the page that shows the packet's dates and stock). handleData shows a packet that was
 * received outside the unit's own request. How many bars a request asks for is the data model's count;
 * the request itself goes through KlineUnit / CurveRequestManager as for every K-line unit.
 */
public class KlineCurveUnit extends KlineUnit {
    /** Gets the packet of each data block the unit receives. */
    public interface KlineUnitDataReceiver { void onDataReceive(JetonDataPacket data); }

    private KlineUnitDataReceiver receiver;
    private CurveDataBlock.TimeItem timeItem;
    private boolean drawDetail = true, drawBorder = true, autoRequest = true;
    private String indexName, endTime;
    private JetonDataPacket packet;
    private CurveElement parentContainer, rootContainer;

    public void setDataReceiver(KlineUnitDataReceiver r) { receiver = r; }
    /**
     * The superclass has already stored the model, set the window and told its data listener, so
     * the receiver gets the current range; a null model is not passed on.
     */
    @Override public void setCurveModel(CurveDataBlock model) {
        super.setCurveModel(model);
        if (receiver != null && model != null) receiver.onDataReceive(getJetonDataPacket());
    }
    /** Shows a packet received elsewhere. */
    public void handleData(JetonDataPacket data) { setModel(data); }
    public void setCurveData(JetonDataPacket data) { setModel(data); }
    /** Drops the data; it is requested again on the next show. */
    public void releaseData() { clear(); setRedraw(true); }
    public boolean isReady() { return hasData(); }
    /** The number of bars in view. */
    public int getVisibleCount() { CurveGraphModel m = getGraphModel(); return m == null ? 0 : m.getEnd() - m.getStart(); }
    /**
     * Same effect as setShowCount: both set the data model's count.
     */
    public void setRequestCount(int count) { setKlineCount(count); }
    /**
     * Also sets the base unit's auto refresh, which onPageActivity reads.
     */
    public void setAutoRequest(boolean auto) { autoRequest = auto; setAutoRefresh(auto); }
    public boolean isAutoRequest() { return autoRequest; }
    public void setDrawBorder(boolean draw) { drawBorder = draw; }
    public boolean isDrawBorder() { return drawBorder; }
    public void setIndexName(String name) { indexName = name; }
    public String getIndexName() { return indexName; }
    /**
     * Also becomes the tree parent.
     */
    public void setParentContainer(CurveElement c) { parentContainer = c; parent = c; }
    public void setRootContainer(CurveElement c) { rootContainer = c; }
    /**
     * Falls back to the parent container when no root was set.
     */
    public CurveElement getRootContainer() { return rootContainer != null ? rootContainer : parentContainer; }
    /** Shows the packet (null clears the chart); dataReceived-style checks read it back. */
    public void setDataPacket(JetonDataPacket p) { packet = p; if (p != null) setModel(p); else clear(); setRedraw(true); }
    public JetonDataPacket getDataPacket() { return packet; }
    public void setData(JetonDataPacket p) { setDataPacket(p); }
    public JetonDataPacket getData() { return packet; }
    public void resetData(JetonDataPacket p) { setDataPacket(p); }
    public void notifyDataChanged() { setRedraw(true); }
    /** The dates of the whole series, for a unit that shows a slice of it. */
    public void setTimeItem(CurveDataBlock.TimeItem item) { timeItem = item; }
    public CurveDataBlock.TimeItem getTimeItem() { return timeItem; }
    /** Whether the value row of the bar is drawn. */
    public void setDrawDetail(boolean draw) { drawDetail = draw; }
    public boolean isDrawDetail() { return drawDetail; }
    /** The number of bars the chart shows (and asks for). */
    public void setShowCount(int count) { setKlineCount(count); }
    /** The date the shown span ends at (the request's end). */
    public void setEndTime(String time) { endTime = time; }
    public String getEndTime() { return endTime; }
    /** The page told of this unit's boundary changes. */
    public void setBoundaryListener(Object page) { addBoundaryListener(page); }
    /**
     * A ChartNode becomes the chart; anything else is added as a child.
     */
    public void setGraph(Object graph) { if (graph instanceof ChartNode) setChart((ChartNode) graph); else addChild(graph); }
}
