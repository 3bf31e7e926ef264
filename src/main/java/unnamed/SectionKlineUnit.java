package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-line unit of the form-stock section page: a K-line unit that tells its data listeners (the sub
 * page, the cursor: KlineUnit.DataListener) and the page's receive listener of each packet, keeps its
 * window on new data (setRemainOldIndex) or moves it to the newest bar (setIsTheEndPosOnTheScreen), and
 * saves and restores its packet and window while the page is in the background.
 */
public class SectionKlineUnit extends KlineUnit {
    /** Told of each packet the unit shows. */
    public interface DataReceiveListener {
        void onDataReceive(JetonDataPacket data);
    }

    /** Told when the K-line settled after a move or zoom: the settle type, the first bar in view and the bar width. */
    public interface GraphSettledListener {
        void onKlineGraphSettled(int type, int startIndex, float interval);
    }

    private final List<Object> dataListeners = new ArrayList<>();
    private DataReceiveListener receiveListener;
    private GraphSettledListener settledListener;
    private JetonDataPacket model;
    private JetonDataPacket savedModel;
    private int savedStart = -1, savedEnd = -1;
    private boolean endOnScreen = true, remainOldIndex;

    public void addDataListener(Object listener) {
        if (listener != null && !dataListeners.contains(listener)) dataListeners.add(listener);
    }

    public void setDataReceiveListener(DataReceiveListener listener) { receiveListener = listener; }
    public void setGraphSettledListener(GraphSettledListener listener) { settledListener = listener; }
    public void setIsTheEndPosOnTheScreen(boolean end) { endOnScreen = end; }
    public void setRemainOldIndex(boolean remain) { remainOldIndex = remain; }

    public JetonDataPacket getModel() { return model; }

    @Override
    public void setModel(JetonDataPacket packet) {
        model = packet;
        int oldStart = getStartIndex(), oldSpan = getEndIndex() - oldStart;
        super.setModel(packet);
        int count = packet != null && packet.getDataBlock() != null ? packet.getDataBlock().getCount() : 0;
        if (remainOldIndex && oldSpan > 0) setWindow(Math.min(oldStart, Math.max(0, count - oldSpan)), Math.min(count, oldStart + oldSpan));
        else if (endOnScreen && oldSpan > 0) setWindow(Math.max(0, count - oldSpan), count);
        JetonDataPacket shown = getJetonDataPacket();
        for (Object l : dataListeners) if (l instanceof DataListener) ((DataListener) l).onDataReceived(shown);
        if (packet != null && receiveListener != null) receiveListener.onDataReceive(shown);
    }

    /** A new stock: its data so far is dropped. */
    public void setStockData(EQBasicStockInfo info) {
        setStockInfo(info);
        setModel(null);
    }

    /** The end of the window in view (exclusive). */
    public int getEndIndex() { CurveGraphModel m = getGraphModel(); return m != null ? m.getEndIndex() : getStartIndex(); }

    /** A window of another size is a zoom: more bars in view is a zoom down (3), fewer a zoom up (4). */
    @Override
    public void setWindow(int start, int end) {
        int oldSpan = getEndIndex() - getStartIndex();
        super.setWindow(start, end);
        int span = getEndIndex() - getStartIndex();
        if (oldSpan > 0 && span > 0 && span != oldSpan) {
            notifyGraphSettled(span > oldSpan ? 3 : 4, getStartIndex(), width > 0 ? (float) width / span : 0f);
        }
    }

    /** Tells the settle listener that the K-line settled after a move or zoom. */
    public void notifyGraphSettled(int type, int startIndex, float interval) {
        if (settledListener != null) settledListener.onKlineGraphSettled(type, startIndex, interval);
    }

    public void saveState() {
        savedModel = model;
        savedStart = getStartIndex();
        savedEnd = getEndIndex();
    }

    public void restoreState() {
        if (savedModel == null) return;
        boolean remain = remainOldIndex;
        remainOldIndex = false;
        setModel(savedModel);
        remainOldIndex = remain;
        if (savedEnd > savedStart) setWindow(savedStart, savedEnd);
        refresh();
    }

    @Override
    public void resetState() {
        savedModel = null;
        savedStart = savedEnd = -1;
    }
}
