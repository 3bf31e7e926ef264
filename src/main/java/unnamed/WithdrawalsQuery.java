package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The list of today's cancellable orders, asked for by frame and page. With requested fields the
 * receiver gets the rows in those fields' order; without, the whole table as TableData. A text
 * answer of the server is passed on as it is.
 */
public class WithdrawalsQuery implements DataReceiver {
    private int frameId, pageId;
    private int[] fields;
    private DataRequestHost.TableDataListener receiver;

    /**
     * Call before request. With fields null, the whole table goes to the receiver as TableData.
     */
    public void init(int frameId, int pageId, int[] fields) {
        this.frameId = frameId;
        this.pageId = pageId;
        this.fields = fields;
    }

    public void setTableDataReceiver(DataRequestHost.TableDataListener receiver) { this.receiver = receiver; }

    /** Asks for the list; refresh asks the server again rather than a buffered answer. */
    public void request(boolean refresh) {
        // The instance id ties the answer to this object. release removes it again.
        MiddlewareProxy.request(frameId, pageId, InstanceIdManager.getInstanceId(this), refresh ? "refresh=1" : "");
    }

    @Override
    public void request() { request(true); }

    @Override
    public void receive(DataStruct data) {
        // Read once, so a release between the check and the calls cannot null it.
        DataRequestHost.TableDataListener r = receiver;
        if (r == null) return;
        if (data instanceof ErrorMessage) {
            ErrorMessage m = (ErrorMessage) data;
            r.receiveTextData(m.getId(), m.getTitle(), m.getContent());
        } else if (data instanceof StuffTableStruct) {
            StuffTableStruct t = (StuffTableStruct) data;
            // Requested fields win, then the table's own columns. With neither there are no
            // columns, but rows are still counted.
            int[] ids = fields != null ? fields : t.getColumnIds() == null ? new int[0] : t.getColumnIds();
            int rows = t.getRowCount();
            // Row-major: 3 rows with fields {a, b} give values[3][2], where values[1][0] is row 1
            // of a.
            String[][] values = new String[rows][ids.length];
            int[][] colors = new int[rows][ids.length];
            for (int c = 0; c < ids.length; c++) {
                String[] col = t.getStringRow(ids[c]);
                int[] colColors = t.getIntRow(ids[c]);
                for (int i = 0; i < rows; i++) {
                    // A missing or shorter column leaves the text null and the colour 0 for those
                    // cells.
                    values[i][c] = col != null && i < col.length ? col[i] : null;
                    colors[i][c] = colColors != null && i < colColors.length ? colColors[i] : 0;
                }
            }
            if (fields != null) {
                r.receiveTableData(values, colors, false);
            } else {
                TableData table = new TableData(pageId, ids, t.getHeaders());
                table.values = values;
                table.colors = colors;
                table.rowCount = rows;
                table.columnCount = ids.length;
                r.receiveTableData(table);
            }
        }
    }

    /**
     * After this, receive drops any late answer, since the receiver is null.
     */
    public void release() {
        InstanceIdManager.removeInstance(this);
        receiver = null;
    }
}
