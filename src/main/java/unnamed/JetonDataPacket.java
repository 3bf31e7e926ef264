/*
 * Carries one curve answer from the K-line unit to its listeners. It holds the data block, the
 * stock and a [start, end) window that starts out covering the whole block. It also holds the
 * floater texts, the trade state and the pending flag, which the answering unit fills in
 * afterwards.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * One answer of a curve request as the K-line unit hands it on: the unit's data block, the stock it
 * belongs to and the window of data slots in view (start inclusive, end exclusive).
 */
public class JetonDataPacket {
    private CurveDataBlock dataBlock;
    private EQBasicStockInfo stockInfo;
    private int start, end;

    public JetonDataPacket() {}

    public JetonDataPacket(CurveDataBlock block, EQBasicStockInfo stock) {
        dataBlock = block;
        stockInfo = stock;
        // A new packet views every slot: with 8 slots the window is [0, 8), and a null block gives
        // the empty window [0, 0).
        end = block != null ? block.getCount() : 0;
    }

    public CurveDataBlock getDataBlock() { return dataBlock; }
    /**
     * These return the same block under other names, for callers that use them.
     */
    public CurveDataBlock getCurveData() { return dataBlock; }
    public CurveDataBlock getCurveDataBlock() { return dataBlock; }
    public void setDataBlock(CurveDataBlock block) { dataBlock = block; }

    public EQBasicStockInfo getStockInfo() { return stockInfo; }
    public EQBasicStockInfo getStockIdentity() { return stockInfo; }
    public void setStockInfo(EQBasicStockInfo stock) { stockInfo = stock; }

    /** The window in view over the data block. */
    public CurveGraphModel getRange() { return new CurveGraphModel(dataBlock, start, end); }
    /**
     * Orders and clamps the bounds: setRange(5, 3) gives [3, 5) and setRange(-2, 4) gives [0, 4).
     * The end is not checked against the block's count.
     */
    public void setRange(int start, int end) { this.start = Math.max(0, Math.min(start, end)); this.end = Math.max(start, end); }

    /** The floater texts at the cursor, set by the unit that answers: y axis (price) and x axis (time). */
    private CurveCursorData yAxisData, xAxisData;

    public CurveCursorData getYAxisData() { return yAxisData; }
    public void setYAxisData(CurveCursorData data) { yAxisData = data; }
    public CurveCursorData getXAxisData() { return xAxisData; }
    public void setXAxisData(CurveCursorData data) { xAxisData = data; }

    /** True when it holds at least one data slot. */
    /** The stock's trading state as the answer gives it (e.g. a halt or call auction), null for plain trading. Which answer field carries it is not shown in the tree: the unit that fills the packet sets it. */
    public static class TradeInfo {
        private final String state;

        public TradeInfo(String state) { this.state = state; }

        public String getState() { return state; }
    }

    /**
     * The trade info and the pending flag stay null and false until the answering unit sets them.
     */
    private TradeInfo tradeInfo;
    /** The packet is not complete yet (more of the answer is coming). */
    private boolean pending;

    public TradeInfo getTradeInfo() { return tradeInfo; }
    public void setTradeInfo(TradeInfo info) { tradeInfo = info; }
    public boolean isPending() { return pending; }
    public void setPending(boolean pending) { this.pending = pending; }

    /**
     * Needs both a block and at least one slot in it, so a packet built from null or from an empty
     * block is not valid.
     */
    public boolean isValid() { return dataBlock != null && dataBlock.getCount() > 0; }
}
